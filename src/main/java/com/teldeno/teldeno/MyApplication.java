/*
 * Supplies the process-wide Application whose base context is swapped for the one LanguageManager
 * returns before anything else uses it.
 */
package com.teldeno.teldeno;

import android.app.Application;
import android.content.Context;

import com.teldeno.teldeno.ui.language.LanguageManager;

public class MyApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        // 使用 LanguageManager 包装后的上下文，使语言设置在 onCreate() 之前生效
        super.attachBaseContext(LanguageManager.attachBaseContext(base));
    }
}
