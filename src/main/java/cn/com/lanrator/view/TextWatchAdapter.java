/*
 * Supplies empty beforeTextChanged and afterTextChanged bodies, so a subclass of this abstract
 * TextWatcher only has to implement onTextChanged.
 */
package cn.com.lanrator.view;

import android.text.Editable;
import android.text.TextWatcher;

public abstract class TextWatchAdapter implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int after,
                                  int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
