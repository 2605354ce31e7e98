/*
 * Keyword search screen backed by blocking server calls: each request uses OkHttp's execute(),
 * which waits on the calling thread until the response arrives. Every text change in the search
 * box runs performSearch, which shows or hides the clear button, empties and shows the result
 * list, then fetches and shows matches. The search history for the stored uid is loaded into
 * historyKeys and shown in the history list. del and fillSearchFromHistory take a history
 * position, and adapter2 is given this fragment. The clear button empties the box and brings the
 * history list back. Tapping a result opens ShopInfoActivity with the result's ids, the current
 * keyword and shopType.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.adapter.SearchHistoryAdapter;
import app.adapter.SearchKeywordAdapter;
import app.api.ApiUrls;
import app.util.CacheStore;
import app.util.HttpClient;
import app.util.HttpLogLogger;
import app.util.StringUtils;

import selrerix.com.cn.R;
import selrerix.com.cn.activity.ShopInfoActivity;
import selrerix.com.cn.entity.SearchKeyList;
import selrerix.com.cn.entity.SearchList;
import selrerix.com.cn.model.SearchModel;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchFragment extends Fragment {
  /**
   * Taken from the "param1" argument and passed on as "shop_type" when a result is opened.
   */
  public String shopType;
  /**
   * Backs adapter and the result list; it is cleared and refilled in place, never replaced.
   */
  public List<SearchList> searchResults = new ArrayList<SearchList>();
  public ImageView clearButton; // 清空按钮
  public ListView resultListView; // 搜索结果数据列表
  public ListView historyListView; // 搜索历史列表
  public EditText searchEditText; // 搜索输入框
  /**
   * Backs adapter2 and the history list; it is refilled in place by loadSearchHistory.
   */
  public List<SearchKeyList> historyKeys = new ArrayList<SearchKeyList>();
  /**
   * Despite its type name, this adapter shows searchResults in resultListView.
   */
  public SearchHistoryAdapter adapter;
  /**
   * Shows historyKeys in historyListView and is given this fragment.
   */
  public SearchKeywordAdapter adapter2;

  public SearchFragment() {
    // Required empty public constructor
  }

  /**
   * Use this factory method to create a new instance of
   * this fragment using the provided parameters.
   *
   * @param param1 Parameter 1.
   * @param param2 Parameter 2.
   * @return A new instance of fragment SearchFragment.
   */
  public static SearchFragment newInstance(String param1, String param2) {
    SearchFragment fragment = new SearchFragment();
    Bundle args = new Bundle();
    // param1 becomes shopType in onCreate.
    args.putString(ARG_PARAM1, param1);
    args.putString(ARG_PARAM2, param2);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (this.getArguments() != null) {
      this.shopType = this.getArguments().getString(ARG_PARAM1);
      String mParam2 = this.getArguments().getString(ARG_PARAM2);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.f_search, null);
    // initView must come before loadSearchHistory, because the history load notifies adapter2,
    // which initView creates.
    this.initModel();
    this.initView(view);
    this.loadSearchHistory();
    this.initAdapter();
    return view;
  }

  public final void initAdapter() {

  }

  public final void initView(View view) {
    this.searchEditText = (EditText)view.findViewById(R.id.searchInput);
    this.clearButton = (ImageView)view.findViewById(R.id.clearButton);
    TextView cancelButton = (TextView)view.findViewById(R.id.tvCancelSearch);
    this.historyListView = (ListView)view.findViewById(R.id.searchHistoryListView);
    this.resultListView = (ListView)view.findViewById(R.id.searchResultListView);
    this.searchEditText.addTextChangedListener(new TextWatcher() {
                                                 @Override
                                                 public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                   String keyword = SearchFragment.this.getSearchEditText().getText().toString();

                                                   // Runs on every change, including the setText calls
                                                   // made by the clear button and by
                                                   // fillSearchFromHistory, so each of those starts a
                                                   // search too.
                                                   SearchFragment.this.performSearch();
                                                 }

                                                 @Override
                                                 public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                                 }

                                                 @Override
                                                 public void afterTextChanged(Editable s) {

                                                 }
                                               }
    );

    this.adapter = new SearchHistoryAdapter(SearchFragment.this.getContext(), this.searchResults);
    this.adapter2 = new SearchKeywordAdapter(this, this.historyKeys);
    this.historyListView.setAdapter(this.adapter2);
    this.historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      }
    });

    this.resultListView.setAdapter(this.adapter);
    this.resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes searchResults, which is the list adapter shows.
        SearchList s = (SearchList) SearchFragment.this.getSearchResults().get(position);
        Log.i("searchfragment==", position + "," + s.name);

        Intent intent = new Intent();
        intent.putExtra("dianpuid", s.id);
        intent.putExtra("fid", s.fid);
        // Passes the text in the box when the result is tapped, not a copy saved when the search
        // ran.
        intent.putExtra("searchKey", SearchFragment.this.getSearchEditText().getText().toString());
        intent.putExtra("shop_type", SearchFragment.this.getShopType());
        intent.setClass(SearchFragment.this.getActivity(), ShopInfoActivity.class);
        SearchFragment.this.startActivity(intent);
      }
    });

    this.clearButton.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {
                                            // Setting "" first runs performSearch through the text
                                            // watcher, which shows the result list. The next lines
                                            // then reload the history and show the history list
                                            // again.
                                            SearchFragment.this.getSearchEditText().setText("");
                                            SearchFragment.this.loadSearchHistory();
                                            SearchFragment.this.getResultListView().setVisibility(View.GONE);
                                            SearchFragment.this.getHistoryListView().setVisibility(View.VISIBLE);
                                          }
                                        }
    );
  }

  // 获取搜索历史列表
  public final void loadSearchHistory()  {
    OkHttpClient client;
    String resout = "";
    Response res = null;
    HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLogLogger());
    logging.setLevel(HttpLoggingInterceptor.Level.BODY);
    client = HttpClient.buildClient();

    Request request = null;
    // The URL is SEARCH_HISTORY followed by the cached "uid"; when no uid is cached, the default
    // "" is used.
    String url = ApiUrls.SEARCH_HISTORY + CacheStore.get(this.getContext(), "uid", "");

    Request.Builder requestBuilder = new Request.Builder();
    request = requestBuilder.url(url).build();
    try {
      res = client.newCall(request).execute();
      resout = res.body().string();
      JSONObject obj;
      obj = new JSONObject(resout);

      int code = obj.getInt("code");
      Log.e("searchhistory==", code + "" + "," + obj.getString("info"));

      // On code 1 the history is rebuilt from the server. If it has entries, the history list is
      // shown; otherwise the visibility stays as it is. Any other code leaves historyKeys
      // unchanged.
      if (code == 1) {
        String data = obj.getString("data");

        JSONArray jsonA = new JSONArray(data);
        SearchFragment.this.historyKeys.clear();
        for (int i = 0; i < jsonA.length(); i++) {
          JSONObject jsonObj = new JSONObject("" + jsonA.get(i));
          SearchKeyList cat = new SearchKeyList();
          cat.search_key = jsonObj.getString("search_key");
          cat.id = jsonObj.getInt("id");
          cat.uid = jsonObj.getInt("uid");

          SearchFragment.this.historyKeys.add(cat);
        }

        if (SearchFragment.this.historyKeys.size() > 0) {
          resultListView.setVisibility(View.GONE);
          historyListView.setVisibility(View.VISIBLE);
          SearchFragment.this.adapter2.notifyDataSetChanged();
        } else {
          historyKeys.clear();
          SearchFragment.this.adapter2.notifyDataSetChanged();
        }
      }
    } catch (IOException e) {
      // A network failure leaves the history as it was and only prints the stack trace.
      e.printStackTrace();
    } catch (JSONException e) {
      e.printStackTrace();
      SearchFragment.this.adapter2.notifyDataSetChanged();
    }
  }

  // 删除单条搜索历史
  public final void deleteSearchHistory(int id) {
    OkHttpClient client;
    String resout = "";
    Response res = null;
    HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLogLogger());
    logging.setLevel(HttpLoggingInterceptor.Level.BODY);
    // Unlike the other two requests, this client has the BODY-level logging interceptor, so full
    // request and response bodies go to HttpLogLogger.
    OkHttpClient.Builder b = HttpClient.buildClient().newBuilder();
    b.addInterceptor(logging);
    client = b.build();

    Request request = null;
    // The entry id is appended straight onto DELETE_SEARCH_HISTORY.
    String url = ApiUrls.DELETE_SEARCH_HISTORY + id;
    Request.Builder requestBuilder = new Request.Builder();
    request = requestBuilder.url(url).build();
    try {
      res = client.newCall(request).execute();
      resout = res.body().string();
      JSONObject obj;
      obj = new JSONObject(resout);

      int code = obj.getInt("code");

      // After a successful delete, the whole history is fetched again, so the list shows the
      // server's state instead of removing the row locally.
      if (code == 1) {
        this.loadSearchHistory();
      }
    } catch (IOException e) {
      e.printStackTrace();
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  public void del(int position) {
    // position indexes historyKeys; an out-of-range value throws IndexOutOfBoundsException.
    this.deleteSearchHistory(this.historyKeys.get(position).id);
  }

  // 将某条历史填入搜索框
  public void fillSearchFromHistory(int position) {
    SearchKeyList a = this.historyKeys.get(position);
    // Setting the text fires the text watcher, so choosing a history entry also runs a search for
    // it at once.
    this.searchEditText.setText(a.search_key);
  }

  /**
   * 搜索
   */
  public final void performSearch() {
    String keyword = this.searchEditText.getText().toString();
    // 搜索词不为空时显示清空按钮，否则隐藏
    if (StringUtils.isNotEmpty(keyword)) {
      this.clearButton.setVisibility(View.VISIBLE);
    } else {
      this.clearButton.setVisibility(View.GONE);
    }

    // Results are cleared and the result list is shown before the request, so a failed request
    // leaves an empty result list visible.
    searchResults.clear();
    adapter.notifyDataSetChanged();
    this.historyListView.setVisibility(View.GONE);
    this.resultListView.setVisibility(View.VISIBLE);
    new SearchModel();

    OkHttpClient client;
    String resout = "";
    Response res = null;
    client = HttpClient.buildClient();

    Request request = null;

    Request.Builder requestBuilder = new Request.Builder();
    try {
      // The keyword is URL-encoded as UTF-8, so "red tea" becomes "keyword=red+tea"; an empty box
      // sends "keyword=".
      request = requestBuilder.url(ApiUrls.SEARCH + "?keyword=" + URLEncoder.encode(keyword, "UTF-8")).build();
      res = client.newCall(request).execute();
      resout = res.body().string();
      Log.i("searchlist==", resout);
      JSONObject obj;
      obj = new JSONObject(resout);

      int code = obj.getInt("code");
      Log.i("searchlist==", code + "" + "," + obj.getString("info"));

      if (code == 1) {
        String data = obj.getString("data");

        JSONArray jsonA = new JSONArray(data);
        searchResults.clear();
        for (int i = 0; i < jsonA.length(); i++) {
          JSONObject jsonObj = new JSONObject("" + jsonA.get(i));
          SearchList cat = new SearchList();
          cat.id = jsonObj.getInt("id");
          cat.mid = jsonObj.getInt("mid");
          cat.fid = jsonObj.getInt("fid");
          cat.uid = jsonObj.getInt("uid");
          cat.name = jsonObj.getString("title");

          searchResults.add(cat);
        }

        // With no matches, the screen switches back to the history list.
        if (searchResults.size() > 0) {
          resultListView.setVisibility(View.VISIBLE);
          historyListView.setVisibility(View.GONE);
          adapter.notifyDataSetChanged();
        } else {
          searchResults.clear();
          resultListView.setVisibility(View.GONE);
          historyListView.setVisibility(View.VISIBLE);
          adapter.notifyDataSetChanged();
        }
      }
    } catch (IOException e) {
      e.printStackTrace();
    } catch (JSONException e) {
      e.printStackTrace();
      adapter.notifyDataSetChanged();
    }
  }

  private EditText getSearchEditText() {
    return this.searchEditText;
  }

  /**
   * Returns the raw list, so the result click handler casts each element to SearchList.
   */
  public List getSearchResults() {
    return this.searchResults;
  }

  private ListView getResultListView() {
    return this.resultListView;
  }

  private String getShopType() {
    return this.shopType;
  }

  public void initModel() {
    // Clears results left from an earlier view before the new view and adapters are built.
    this.searchResults.clear();
  }

  private ListView getHistoryListView() {
    return this.historyListView;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
  }

  @Override
  public void onDetach() {
    super.onDetach();
  }

  private static final String ARG_PARAM1 = "param1";
  private static final String ARG_PARAM2 = "param2";
}
