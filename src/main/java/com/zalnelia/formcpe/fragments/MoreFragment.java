/*
 * Fetches the add-on catalog as a JSON array, parses it into ModAddonCategoryModel items, keeps up
 * to 25 distinct random entries and shows them in a vertical list through AdapterAddon. The
 * request is asynchronous: onCreateView sets up the RecyclerView and starts loadData, and the list
 * is filled only when the callback runs.
 */
package com.zalnelia.formcpe.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.zalnelia.formcpe.R;
import com.zalnelia.formcpe.adapters.AdapterAddon;
import com.zalnelia.formcpe.models.ModAddonCategoryModel;
import com.zalnelia.formcpe.untils.UtilsJsonParser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;

public class MoreFragment extends Fragment {
    public static final String ARG_PAGE = "ARG_PAGE";

    /**
     * Compared with item ids in the callback and with list indices in generateRandomItems; at -1
     * neither comparison excludes or matches anything.
     */
    private int mIdMod = -1;

    int mPage;
    private ModAddonCategoryModel mModObject;
    private RecyclerView modList;

    public static MoreFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        MoreFragment fragment = new MoreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mPage = getArguments().getInt(ARG_PAGE);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more, container, false);

        modList = view.findViewById(R.id.list);

        initRecyclerView();

        loadData();

        return view;
    }

    private void loadData() {
        AQuery aq = new AQuery(getContext());
        aq.ajax("http://catalog.example:1628/catalog/api/addons/index", JSONArray.class, new AjaxCallback<JSONArray>() {

            @Override
            public void callback(String url, JSONArray json, AjaxStatus status) {

                List<ModAddonCategoryModel> modsList = UtilsJsonParser.parserJsonModAddon(json, getContext());

                for (int i = 0; i < modsList.size(); i++) {
                    // When several items share the id, the last one wins.
                    if (modsList.get(i).getId() == mIdMod) {
                        mModObject = modsList.get(i);
                    }
                }

                // Replaces the parsed list with the random selection before drawing it.
                modsList = generateRandomItems(modsList);

                drawingDataList(modsList);
            }
        });

    }

    private void drawingDataList(List<ModAddonCategoryModel> modsList) {

        if (modsList != null && modsList.size() > 0) {
            modList.setLayoutManager(new LinearLayoutManager(getContext()));
            modList.setAdapter(new AdapterAddon(getContext(), modsList));
        } else {
            // A null or empty result shows the internet_error toast.
            Toast.makeText(getContext(), getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
        }
    }

    private List<ModAddonCategoryModel> generateRandomItems(List<ModAddonCategoryModel> modsList) {

        int size = modsList.size();
        // Up to 25 distinct random items, never more than the list can supply
        int count = Math.min(25, (mIdMod >= 0 && mIdMod < size) ? size - 1 : size);
        List<ModAddonCategoryModel> modsNewList = new ArrayList<>();
        Set<Integer> generated = new HashSet<Integer>();
        Random random = new Random();
        while (generated.size() < count) {
            Integer next = random.nextInt(size);
            if (next != mIdMod) {
                // The set rejects repeated indices, so each item is added at most once.
                if (generated.add(next)) {
                    modsNewList.add(modsList.get(next));
                }
            }
        }
        return modsNewList;
    }

    public void initRecyclerView() {
        modList.setLayoutManager(new LinearLayoutManager(getContext()));
    }

}
