/*
 * A page supplies its own view through createContentView and receives the host's activity results.
 */
package com.evrera.pay.view;

import android.content.Intent;
import android.view.View;

/**
 * A page shown inside UmfPayActivity.
 */
public interface IPage extends ActivityEvent {

    View createContentView();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
