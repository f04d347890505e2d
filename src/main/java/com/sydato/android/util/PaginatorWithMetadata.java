package com.sydato.android.util;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * A paginator whose pages also carry metadata (such as a summary of the whole list), handed to
 * the listener with each page.
 */
public class PaginatorWithMetadata<P, I, M> extends BasePaginator<P, I> {

    public interface Listener<I, M> {
        void onPageLoaded(List<I> items, boolean isFirstPage);

        void onPageLoadFailed(@Nullable Throwable error);

        void onMetadataLoaded(@Nullable M update);
    }

    /** A page that carries metadata. */
    public interface WithMetadata<M> {
        @Nullable
        M getMetadata();
    }

    private final Listener<I, M> listener;

    public PaginatorWithMetadata(PaginatorAdapter<P, I> adapter, Listener<I, M> listener, int threshold) {
        super(adapter, threshold);
        this.listener = listener;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onPage(P page, List<I> items, boolean isFirstPage) {
        listener.onMetadataLoaded(page instanceof WithMetadata ? ((WithMetadata<M>) page).getMetadata() : null);
        listener.onPageLoaded(items, isFirstPage);
    }

    @Override
    protected void onPageFailed(Throwable error) {
        listener.onPageLoadFailed(error);
    }
}
