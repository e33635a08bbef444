/*
 * Screen for scanning barcodes, extending the library's capture activity without changes.
 */
package com.elmera.wingsmom;

import com.journeyapps.barcodescanner.CaptureActivity;

public class AnyOritationCaptureActivity extends CaptureActivity {
}
