/*
 * Checks NowDay's date string late in the day, and checks that Update_XML_Parser fills UpdateInfo
 * from each element's whole text.
 */
package com.elmera.wingsmom;

import static org.junit.Assert.assertEquals;

import com.elmera.wingsmom.util.NowDay;
import com.elmera.wingsmom.util.UpdateInfo;
import com.elmera.wingsmom.util.Update_XML_Parser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import javax.xml.parsers.SAXParserFactory;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void nowDayIsTodayAsYyyyMMddEvenAfter2300() {
        TimeZone before = TimeZone.getDefault();
        // a zone in which it is 23:30 now
        long now = System.currentTimeMillis();
        // now % 86400000 is the time since UTC midnight. At 10:00 UTC (36,000,000 ms) the target
        // 23:30 (84,600,000 ms) gives (84,600,000 − 36,000,000 + 86,400,000) % 86,400,000 =
        // 48,600,000.
        int offset = (int) (((23 * 60 + 30) * 60000L - now % 86400000L + 86400000L) % 86400000L);
        if (offset > 12 * 3600000) {
            // Offsets over 12 hours wrap to the negative side; 48,600,000 becomes −37,800,000, so
            // 10:00 UTC is 23:30 on the previous day.
            offset -= 86400000;
        }
        TimeZone.setDefault(new SimpleTimeZone(offset, "23:30"));
        try {
            assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()), new NowDay().now_day());
        } finally {
            // Restores the default zone so later tests see the usual date.
            TimeZone.setDefault(before);
        }
    }

    private static UpdateInfo parse(String xml) throws Exception {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        // Same parser setup as updateCheck, but it reads bytes instead of a URL.
        factory.newSAXParser().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), new Update_XML_Parser());
        return Update_XML_Parser.getXMLData();
    }

    @Test
    public void updateXmlGivesEachElementItsOwnWholeText() throws Exception {
        UpdateInfo info = parse("<head><result>Y</result><message/><return_url>http://m.kidsapp.example/app</return_url></head>");
        assertEquals("Y", info.getResult());
        // An empty element yields an empty string, not null.
        assertEquals("", info.getMessage());
        assertEquals("http://m.kidsapp.example/app", info.getReturn_url());

        // An entity splits the text into several character callbacks, yet the message still comes
        // out whole.
        assertEquals("새 버전 & 안내", parse("<head><message>새 버전 &amp; 안내</message></head>").getMessage());
    }
}
