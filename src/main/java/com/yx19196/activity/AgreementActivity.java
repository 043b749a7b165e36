/*
 * Shows a license-agreement text, passed by the launching intent under the "agreement" string
 * extra, in a TextView of a layout looked up by name.
 */
package com.yx19196.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * 游戏的软件使用及许可协议
 */
public class AgreementActivity extends Activity {

	private TextView agreement_text;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getResources().getIdentifier( "agreement_activity", "layout", getPackageName() ));
        // getExtras() returns null when the intent carries no extras, so callers must always
        // supply the "agreement" extra.
        Bundle bundle = getIntent().getExtras();
        String agreement = bundle.getString("agreement");

        agreement_text = (TextView)findViewById( getResources().getIdentifier( "agreement_text", "id", getPackageName() ) );
        agreement_text.setText(agreement);

    }

}
