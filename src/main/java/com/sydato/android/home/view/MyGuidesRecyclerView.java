/*
 * A recycler view that shows a MyGuidesFeedAdapter, building a fresh one after inflation and again
 * on each SpaceChangedEvent. It is registered with the default EventBus only while attached to a
 * window. Because the subscription is sticky, a space change posted earlier is delivered at
 * registration, which sets yet another new adapter.
 */
package com.sydato.android.home.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.sydato.android.home.list.MyGuidesFeedAdapter;
import com.sydato.persistence.spaces.events.SpaceChangedEvent;

import org.greenrobot.eventbus.ThreadMode;

public class MyGuidesRecyclerView extends HomeRecyclerView {

    /**
     * The adapter currently set; it is replaced, not updated, on each event.
     */
    MyGuidesFeedAdapter adapter;

    public MyGuidesRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * Runs on the main thread because it swaps the adapter.
     */
    @org.greenrobot.eventbus.Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(SpaceChangedEvent event) {
        setAdapter(adapter = new MyGuidesFeedAdapter());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setAdapter(adapter = new MyGuidesFeedAdapter());
    }

}
