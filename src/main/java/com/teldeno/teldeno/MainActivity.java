/*
 * Hosts the main screen: before building any views it hands the language from
 * LanguageManager.getLanguage to LanguageManager.setLocale, then inflates activity_main, links the
 * bottom navigation bar to the navigation host's NavController and hides the action bar.
 */
package com.teldeno.teldeno;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.teldeno.teldeno.databinding.ActivityMainBinding;
import com.teldeno.teldeno.ui.language.LanguageManager;

public class MainActivity extends AppCompatActivity {
    private ActivityMainBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 获取已保存的语言设置并应用
        String language = LanguageManager.getLanguage(this);
        // This must run before setContentView, since text resolved while the layout inflates is
        // fixed then; calling it later would leave the first screen in the previous locale.
        LanguageManager.setLocale(this, language);

        // 设置主界面布局
        setContentView(R.layout.activity_main);

        // Navigation setup
        BottomNavigationView navView = findViewById(R.id.nav_view);
        // Find the NavController (from the NavHostFragment)
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment_activity_main);

        // Link the BottomNavigationView with the NavController
        NavigationUI.setupWithNavController(navView, navController);
        // getSupportActionBar returns null when the theme supplies no action bar, so the check
        // avoids a crash there.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }


}
