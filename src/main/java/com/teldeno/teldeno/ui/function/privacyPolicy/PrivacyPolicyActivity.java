/*
 * Acts as a consent gate before MainActivity. It first applies the saved app language, then reads
 * an "is_privacy_accepted" flag from private preferences. Once the flag is set, the screen
 * forwards straight to the main screen; otherwise agreeing stores the flag and continues, while
 * declining closes every activity and ends the process.
 */
package com.teldeno.teldeno.ui.function.privacyPolicy;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.teldeno.teldeno.MainActivity;
import com.teldeno.teldeno.R;
import com.teldeno.teldeno.ui.language.LanguageManager;

public class PrivacyPolicyActivity extends AppCompatActivity {

    private SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no saved language, getLanguage returns the device language, and setLocale then
        // stores it, so from then on that choice is fixed in preferences.
        String language = LanguageManager.getLanguage(this);
        // The locale is applied before setContentView so the layout inflates with the chosen
        // language's strings.
        LanguageManager.setLocale(this, language);

        // 设置布局
        setContentView(R.layout.activity_privacy_policy);

        // 初始化 SharedPreferences
        sharedPreferences = getSharedPreferences("AppPreferences", MODE_PRIVATE);

        // 检查用户是否已经同意隐私政策
        if (sharedPreferences.getBoolean("is_privacy_accepted", false)) {
            // 如果已同意，直接跳转到主界面
            goToMainActivity();
        } else {
            // 初始化按钮点击事件
            Button btnAgree = findViewById(R.id.btn_agree);
            btnAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 同意按钮点击事件
                    sharedPreferences.edit().putBoolean("is_privacy_accepted", true).apply();
                    // apply() writes the flag in the background, so the next start finds it and
                    // skips this screen.
                    goToMainActivity();
                }
            });

            Button btnDisagree = findViewById(R.id.btn_disagree);
            btnDisagree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 拒绝按钮点击事件，退出应用
                    finishAffinity(); // 关闭所有相关 Activity
                    // After finishAffinity closes the task's activities, System.exit(0) also ends
                    // the process.
                    System.exit(0);
                }
            });
        }
    }

    /**
     * 跳转到主界面
     */
    private void goToMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // Finishing removes this screen from the back stack, so Back from the main screen does not
        // return here.
        finish(); // 关闭当前 Activity
    }
}
