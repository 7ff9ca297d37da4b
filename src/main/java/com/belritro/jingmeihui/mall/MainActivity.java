/*
 * Launcher with two actions. Search sends the typed text to SearchResult1. The member button reads
 * the stored login flag and opens either the member centre, MallActivity, or the UserLogin screen.
 */
package com.belritro.jingmeihui.mall;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

/**
 * The launcher: product search and the way to the member centre.
 */
public class MainActivity extends TitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), SearchResult1.class);
                intent.putExtra("searchstr", ((EditText) findViewById(R.id.searchstr)).getText().toString());
                // "logo" is always "1" from this screen, whatever text was typed.
                intent.putExtra("logo", "1");
                startActivity(intent);
            }
        });
        findViewById(R.id.mine).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read again on every click, so a login stored while this screen is open takes
                // effect on the next tap; a flag that was never written reads as false and leads
                // to the login.
                boolean islogin = PreferenceManager.getDefaultSharedPreferences(
                        getApplicationContext()).getBoolean("islogin", false);
                if (islogin) {
                    startActivity(new Intent(getApplicationContext(), MallActivity.class));
                } else {
                    Intent intent = new Intent(getApplicationContext(), UserLogin.class);
                    // The login screen gets a "mall" extra that is present but empty; LaunchTest
                    // checks for exactly that.
                    intent.putExtra("mall", "");
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected int layout() {
        return R.layout.activity_main;
    }
}
