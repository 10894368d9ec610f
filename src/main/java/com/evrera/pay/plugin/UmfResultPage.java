/*
 * Builds a centered message from the result intent's msg extra, plus two buttons with their own
 * listener classes. The back key goes through handleResultClick, which maps the intent's code to
 * an activity result code and finishes UmfPayActivity, so the caller gets both that code and the
 * same intent.
 */
package com.evrera.pay.plugin;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrera.pay.code.DicConstants;
import com.evrera.pay.sdk.UmfPayActivity;
import com.evrera.pay.values.ColorValues;
import com.evrera.pay.view.BasePage;

/**
 * Shows a channel's result (resultData, a DicConstants result intent); either button or the back
 * key hands it to the caller and closes the pay activity.
 */
public class UmfResultPage extends BasePage {

    /**
     * Set by PluginPage.handleChannelIntent before the page is pushed; read when the view is built
     * and when back is pressed.
     */
    Intent resultData;

    public UmfResultPage(UmfPayActivity activity) {
        super(activity);
    }

    @Override
    public View createContentView() {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(ColorValues.bg);
        TextView message = new TextView(getActivity());
        // A missing intent gives an empty message.
        message.setText(resultData == null ? "" : resultData.getStringExtra("msg"));
        root.addView(message);
        Button done = new Button(getActivity());
        done.setText("完成");
        done.setTextColor(ColorValues.default_theme_color);
        done.setOnClickListener(new ResultPageClickListener(this));
        root.addView(done);
        Button back = new Button(getActivity());
        back.setText("返回商户");
        back.setOnClickListener(new ResultPageSecondaryListener(this));
        root.addView(back);
        return root;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public boolean onHostBackPressed() {
        handleResultClick(this, resultData);
        // Returning true consumes back; the result is set before the activity finishes.
        return true;
    }

    /**
     * data must be non-null, since its code extra is read at once. Success maps to -1 (RESULT_OK),
     * cancel to 0 (RESULT_CANCELED), and every other code, failure included, to 1
     * (RESULT_FIRST_USER).
     */
    static void handleResultClick(UmfResultPage page, Intent data) {
        String code = data.getStringExtra("code");
        int result = DicConstants.isResultOk(code) ? -1 : DicConstants.isResultCancel(code) ? 0 : 1;
        page.getActivity().setResult(result, data);
        page.getActivity().finish();
    }
}
