/*
 * Root view variant that reports usesAlphaTranslate as false. Its ExchangeValue is therefore not
 * primary, and binding a key only registers that value, without hiding any child.
 */
package com.callevex.taptap.media.common.exchange.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SimpleExchangeRootView extends BaseExchangeRootView {
    public SimpleExchangeRootView(@NonNull Context context) {
        super(context);
    }

    public SimpleExchangeRootView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleExchangeRootView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean usesAlphaTranslate() {
        return false;
    }


}
