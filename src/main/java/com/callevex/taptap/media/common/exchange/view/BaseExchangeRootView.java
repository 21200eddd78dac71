/*
 * FrameLayout base for views that take part in an exchange. Two flags let it swallow every touch.
 * It lazily builds one ExchangeValue whose primary flag comes from the subclass's
 * usesAlphaTranslate and whose tag is this view's hash code. setExchangeKey appends that value to
 * a key, and subclasses extend that method.
 */
package com.callevex.taptap.media.common.exchange.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callevex.taptap.media.common.exchange.ExchangeFinishListener;
import com.callevex.taptap.media.common.exchange.ExchangeKey;
import com.callevex.taptap.media.common.exchange.ExchangeParticipant;

public abstract class BaseExchangeRootView extends FrameLayout implements ExchangeParticipant {


    /**
     * If either this flag or touchBlocked is true, dispatchTouchEvent consumes every event before
     * the children see it.
     */
    protected boolean inputLocked;

    protected boolean touchBlocked;

    protected ExchangeKey.ExchangeValue exchangeValue;


    /**
     * 是否使用透明度和位移的转场的方式来实现过渡
     */
    public abstract boolean usesAlphaTranslate();


    public BaseExchangeRootView(@NonNull Context context) {
        this(context, null);
    }


    public BaseExchangeRootView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor chains down to this one, so init runs once per instance, before any
     * subclass field initializers; an override must not rely on subclass fields.
     */
    public BaseExchangeRootView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    protected void init() {


    }

    public ViewGroup getExchangeRootView() {
        return this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true marks the event as handled, so neither the children nor this view's
        // onTouchEvent receive it.
        if (touchBlocked || inputLocked) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }





    /**
     * Created once and cached, so later calls and repeated setExchangeKey calls reuse the same
     * object with the same tag.
     */
    public ExchangeKey.ExchangeValue getExchangeValue() {
        if (exchangeValue == null) {
            exchangeValue = new ExchangeKey.ExchangeValue(usesAlphaTranslate(), true, String.valueOf(hashCode()), true);
        }
        return exchangeValue;
    }

    public void setExchangeKey(ExchangeKey key) {
        // A null key is ignored. Each call appends the value again, so setting the same key twice
        // stores this value twice.
        if (key != null) {
            key.addValue(getExchangeValue());
        }
    }

    public void setOnExchangeFinishListener(ExchangeFinishListener listener) {

    }
}
