package com.norvalia.apiInterceptor;

import android.content.Context;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/** Interceptor of the balance-moving requests: passes them on; their listeners take the new balance from the reply. */
public class BalanceInterceptor implements Interceptor {
    public BalanceInterceptor(Context context) {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
