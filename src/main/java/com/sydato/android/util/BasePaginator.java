/*
 * Callers call refresh for the first page and attach a RecyclerView to load later pages. Each
 * response goes through the adapter to onPage or onPageFailed in a subclass. The current field
 * holds the one call in flight: scroll loads are blocked while it is set, and callbacks from any
 * other call are dropped. nextUrl comes from the last good page, and a null value ends scroll
 * loading.
 */
package com.sydato.android.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Loads a paged list: the first page on refresh, then the next page (by the URL the previous one
 * names) whenever the attached list scrolls to within the threshold of its end.
 */
public abstract class BasePaginator<P, I> {

    public interface PaginatorAdapter<P, I> {
        Call<P> getFirstPage();

        Call<P> getNextPage(String url);

        List<I> adaptPage(P page);

        @Nullable
        String getNextUrl(P page);
    }

    private final PaginatorAdapter<P, I> adapter;
    /**
     * Counted from the end: with 50 items and a threshold of 5, a load starts once the last
     * visible position reaches 45.
     */
    private final int threshold;
    @Nullable
    private Call<P> current;
    @Nullable
    private String nextUrl;

    protected BasePaginator(PaginatorAdapter<P, I> adapter, int threshold) {
        this.adapter = adapter;
        this.threshold = threshold;
    }

    protected abstract void onPage(P page, List<I> items, boolean isFirstPage);

    protected abstract void onPageFailed(Throwable error);

    public void attach(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
                if (current == null && nextUrl != null && layoutManager instanceof LinearLayoutManager
                        && ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() >= layoutManager.getItemCount() - threshold) {
                    load(adapter.getNextPage(nextUrl), false);
                }
            }
        });
    }

    /** Drops any page in flight and loads the first page again. */
    public void refresh() {
        if (current != null) {
            // The cancelled call can still reach its callback, but current already points at the
            // new call by then, so that callback is ignored.
            current.cancel();
        }
        load(adapter.getFirstPage(), true);
    }

    private void load(Call<P> call, boolean isFirstPage) {
        // current must be set before enqueue so the callbacks' identity check recognises this
        // call.
        current = call;
        call.enqueue(new Callback<P>() {
            @Override
            public void onResponse(Call<P> call, Response<P> response) {
                if (call != current) {
                    return;
                }
                current = null;
                P page = response.body();
                // A failed status or an empty body is wrapped in an HttpException. nextUrl stays
                // as it was, so a later scroll retries the same page.
                if (!response.isSuccessful() || page == null) {
                    onPageFailed(new HttpException(response));
                    return;
                }
                // nextUrl is stored before onPage, so it is already set when the subclass receives
                // the page.
                nextUrl = adapter.getNextUrl(page);
                onPage(page, new ArrayList<>(adapter.adaptPage(page)), isFirstPage);
            }

            @Override
            public void onFailure(Call<P> call, Throwable t) {
                if (call != current) {
                    return;
                }
                current = null;
                onPageFailed(t);
            }
        });
    }
}
