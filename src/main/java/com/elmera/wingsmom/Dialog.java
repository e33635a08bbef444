package com.elmera.wingsmom;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class Dialog {
    public void SystemExitAlertDialog(final Context mContext) {

        // 알람창 객체 생성
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        // 알람창 제목
        builder.setTitle("확인");

        // 알람창 내용
        builder.setMessage("프로그램을 종료하시겠습니까?");

        // 알람창의 '예' 버튼 누를시 발생하는 이벤트 핸들러 설정
        builder.setPositiveButton("예", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ((MainActivity) mContext).finish();
                System.exit(0);
            }
        });
        // 알람창의 '아니요' 버튼 누를시 발생하는 이벤트 핸들러 설정
        builder.setNegativeButton("아니오", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // 아무 일도 하지 않음
            }
        });

        // 알람창 보이기
        builder.show();
    }

    public void NomalDialog(Context context,String message){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // 알람창의 내용
        builder.setMessage(message);

        // 알람창의 '예' 버튼 누를시 발생하는 이벤트 핸들러 설정
        builder.setPositiveButton("예", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // 아무 일도 하지 않음
            }
        });

        // 알람창 보이기
        builder.show();
    }

    Intent intent;

    public void UpdateDialog(final Context mContext, String message,final String url) {

        // 알람창 객체 생성
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        // 타이틀 창
        builder.setTitle("확인");

        // 알람창의 내용
        builder.setMessage(message);

        // 알람창의 '예' 버튼 누를시 발생하는 이벤트 핸들러 설정
        builder.setPositiveButton("예", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                mContext.startActivity(intent);

            }
        });
        // 알람창의 '아니요' 버튼 누를시 발생하는 이벤트 핸들러 설정
        builder.setNegativeButton("아니오", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // 아무 일도 하지 않음
            }
        });

        // 알람창 보이기
        builder.show();
    }
}
