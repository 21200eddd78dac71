/*
 * Root view that hides its first child by setting its alpha to 0 when it is bound to an exchange
 * key whose session host is playing or buffering. It first registers its primary value through the
 * base class, then looks up the session in ExchangeRegistry and asks that session for its host. A
 * Property named alpha reads and writes the first child's alpha through this view.
 */
package com.callevex.taptap.media.common.exchange.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Property;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callevex.taptap.media.common.exchange.ExchangeHost;
import com.callevex.taptap.media.common.exchange.ExchangeKey;
import com.callevex.taptap.media.common.exchange.ExchangeRegistry;
import com.callevex.taptap.media.common.exchange.ExchangeSession;
import com.callevex.taptap.media.common.exchange.ExchangeUtils;

public abstract class AlphaTranslateExchangeRootView extends BaseExchangeRootView {


    /**
     * Last alpha applied to the first child; it stays 0f if no child existed when a value was set.
     */
    private float childAlpha;

    private static final Property<AlphaTranslateExchangeRootView, Float> ALPHA = new Property<AlphaTranslateExchangeRootView, Float>(Float.class, "alpha") {
        @Override
        public Float get(AlphaTranslateExchangeRootView object) {
            return object.childAlpha;
        }

        @Override
        public void set(AlphaTranslateExchangeRootView object, Float value) {
            object.setChildAlpha(value);
        }
    };

    public AlphaTranslateExchangeRootView(@NonNull Context context) {
        super(context);
    }

    public AlphaTranslateExchangeRootView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AlphaTranslateExchangeRootView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only the first child is changed. With no children the call is ignored and childAlpha keeps
     * its old value.
     */
    private void setChildAlpha(float value) {
        if (getChildCount() > 0 && getChildAt(0) != null) {
            getChildAt(0).setAlpha(value);
            childAlpha = value;

        }
    }


    @Override
    public void setExchangeKey(ExchangeKey key) {
        // Super runs first, so the key gains this view's value even when no session or host is
        // found below.
        super.setExchangeKey(key);
        if (key == null) {
            return;
        }
        ExchangeSession session = ExchangeRegistry.getInstance().findSession(key);
        ExchangeHost host = session == null ? null : session.requireHost();
        if (host == null) { return; }

        // Example: on API 24 with the host's player buffering, needsExchange returns true and the
        // child becomes fully transparent; on API 23, whatever the player's state, nothing
        // changes.
        if (ExchangeUtils.needsExchange(host.getPlayer())) {
            setChildAlpha(0);
        }
    }

    @Override
    public boolean usesAlphaTranslate() {
        return true;
    }
}
