/*
 * Shows an age-rating logo, then runs sign-in through the AdInit singleton and opens
 * SplashActivity once sign-in succeeds. onCreate picks the logo, initialises AdInit and registers
 * a login callback. Activity results are handed to AdInit.handleActivityResult. A result with
 * resultCode 0 (Activity.RESULT_CANCELED) first shows a privacy dialog, and only that dialog's
 * enter button passes the result on. Both exit paths end the whole process with System.exit(0).
 */
package com.unity3d.player;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.hms.ads.HwAds;
import com.unity3d.player.ad.AdInit;
import com.unity3d.player.base.BaseActivity;
import com.unity3d.player.privacyview.PrivacyDialog;

public class LoadSoActivity extends BaseActivity {
    private static int SIGN_IN_INTENT = 3000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_so);
        init();
        // The instance is kept in a static field, so onActivityResult and the privacy dialog's
        // enter button reach the same object that onCreate set up.
        adInit = AdInit.getInstance(this);
        adInit.init();

        adInit.setLoginCallback(new AdInit.LoginCallback() {
            @Override
            public void onSuccess() {
                HwAds.init(LoadSoActivity.this);

                Toast.makeText(getApplication(),"登录成功",Toast.LENGTH_SHORT).show();
                
                // SplashActivity opens 3000 ms after the toast, and finish() removes this activity
                // from the back stack so it is not returned to.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        Intent mainIntent = new Intent(LoadSoActivity.this, SplashActivity.class);
                        startActivity(mainIntent);
                        finish();
                    }
                }, 3000);
            }

            @Override
            public void onExit() {
                // Finishing is posted to the UI thread, and System.exit(0) then ends the whole
                // process.
                LoadSoActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        LoadSoActivity.this.finish();
                        System.exit(0);
                    }
                });
            }
        });


    }

    private ImageView logo;

    private void init(){
        logo = this.findViewById(R.id.LoadSo_age_img);
        // 根据适龄配置选择Logo图片
        String age = getResources().getString(R.string.splash_age);
        // A resource value that is not an integer makes parseInt throw NumberFormatException,
        // which ends onCreate before AdInit is set up.
        int ageNum = Integer.parseInt(age);
        switch (ageNum) {
            case 18:
                logo.setImageResource(R.drawable.eighteen_age);
                break;
            case 16:
                logo.setImageResource(R.drawable.sixteen_age);
                break;
            case 12:
                logo.setImageResource(R.drawable.twelve_age);
                break;
            case 8:
                logo.setImageResource(R.drawable.eight_age);
                break;
            // Example: a configured age of 20 matches no case and gets the twelve_age image, the
            // same image as 12.
            default:
                logo.setImageResource(R.drawable.twelve_age);
        }
    }

    private static AdInit adInit;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "登录结果: " + requestCode + "  " + resultCode + "  " + data);
        // Only this cancelled case waits behind the privacy dialog; every other result goes
        // straight to AdInit.
        if (resultCode == 0) {
            Log.d(TAG, "登录结果: " + resultCode);
            showPrivacy(requestCode, resultCode, data);
        } else {
            adInit.handleActivityResult(requestCode, resultCode, data);
        }

    }

    private void showPrivacy(int requestCode, int resultCode, Intent data) {

        PrivacyDialog dialog = new PrivacyDialog(this, 1);
        TextView btn_exit = dialog.findViewById(R.id.btn_exit);
        TextView btn_enter = dialog.findViewById(R.id.btn_enter);

        dialog.show();
        Display display = getWindowManager().getDefaultDisplay();
        android.view.WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Example: a 1080-pixel-wide display gives 540, and an odd width such as 1081 also gives
        // 540 because the int cast truncates.
        params.width = (int) (display.getWidth()*0.5); //对话框宽度为屏幕宽度的一半
        dialog.getWindow().setAttributes(params);

        // Leaving through exit ends the process without passing the result to AdInit.
        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                System.exit(0);
            }
        });
        btn_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener captured the original requestCode, resultCode and data, so AdInit
                // receives the same result it would have been given directly.
                dialog.dismiss();
                adInit.handleActivityResult(requestCode, resultCode, data);
            }
        });
    }

}
