package com.prirorio.network.retrofit.retrofit;

import android.util.Log;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Downloads whole web pages as text with Retrofit.
 */
public class RetrofitDocumentFetch {

    private interface HtmlService {
        @GET
        Call<ResponseBody> fetchHtml(@Url String url);
    }

    private final OkHttpClient client = new OkHttpClient();

    /**
     * Purpose: Downloads the page at the full url and returns its body text
     *
     * @return - the page's html, or "" when the request fails (the failure is logged)
     */
    public String fetchPrimaryHtml(String url) {
        try {
            Retrofit retrofit = new Retrofit.Builder().baseUrl(HttpUrl.get(url).resolve("/")).client(client).build();
            Response<ResponseBody> response = retrofit.create(HtmlService.class).fetchHtml(url).execute();
            if (response.isSuccessful() && response.body() != null) {
                return response.body().string();
            }
            Log.e("RetrofitDocumentFetch", "Fetch of " + url + " failed: HTTP " + response.code());
        } catch (Exception e) {
            Log.e("RetrofitDocumentFetch", "Fetch of " + url + " failed: " + e);
        }
        return "";
    }
}
