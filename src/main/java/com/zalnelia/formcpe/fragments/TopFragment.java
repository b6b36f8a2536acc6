/*
 * Fetches the add-on catalog as a JSON array and splits it by tag into six groups: armor, weapons,
 * vehicle, houseandfurniture, creatures and other. Each group is shown in its own horizontal
 * RecyclerView under a titled panel. onCreateView finds the views, shows the progress bar, gives
 * each list a horizontal layout manager, then starts the asynchronous request. Its callback builds
 * the groups and passes them to drawingDataList, which swaps the progress bar for the scroll view
 * once any group has items.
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
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.zalnelia.formcpe.R;
import com.zalnelia.formcpe.adapters.AdapterTopCategory;
import com.zalnelia.formcpe.models.ModAddonCategoryModel;
import com.zalnelia.formcpe.untils.UtilsJsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class TopFragment extends Fragment {
    public static final String ARG_PAGE = "ARG_PAGE";

    /**
     * modList1 to modList6 hold armor, weapons, vehicle, furniture, creatures and other, in that
     * order.
     */
    private RecyclerView modList1;
    private RecyclerView modList2;
    private RecyclerView modList3;
    private RecyclerView modList4;
    private RecyclerView modList5;
    private RecyclerView modList6;
    private ScrollView scrollView;
    /**
     * Defaults to 0, so the id loop in the callback picks the last item whose id is 0.
     */
    private int mIdMod;

    int mPage;
    private ModAddonCategoryModel mModObject;
    private ProgressBar loadDataView;

    public static TopFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        TopFragment fragment = new TopFragment();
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
        View view = inflater.inflate(R.layout.fragment_page, container, false);
        modList1 = view.findViewById(R.id.list_1);
        modList2 = view.findViewById(R.id.list_2);
        modList3 = view.findViewById(R.id.list_3);
        modList4 = view.findViewById(R.id.list_4);
        modList5 = view.findViewById(R.id.list_5);
        modList6 = view.findViewById(R.id.list_6);

        scrollView = view.findViewById(R.id.data);
        loadDataView = view.findViewById(R.id.loading_data);
        // Stays visible if every group comes back empty, because drawingDataList then only shows a
        // toast.
        loadDataView.setVisibility(View.VISIBLE);

        TextView panel1 = view.findViewById(R.id.panel1);
        TextView panel2 = view.findViewById(R.id.panel2);
        TextView panel3 = view.findViewById(R.id.panel3);
        TextView panel4 = view.findViewById(R.id.panel4);
        TextView panel5 = view.findViewById(R.id.panel5);
        TextView panel6 = view.findViewById(R.id.panel6);

        panel1.setText(R.string.panel1);
        panel2.setText(R.string.panel2);
        panel3.setText(R.string.panel3);
        panel4.setText(R.string.panel4);
        panel5.setText(R.string.panel5);
        panel6.setText(R.string.panel6);

        // Must follow the findViewById calls, since it sets a layout manager on each of the six
        // lists.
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
                    if (modsList.get(i).getId() == mIdMod) {
                        mModObject = modsList.get(i);
                    }
                }

                // Tags are matched by exact, case-sensitive string, so an item can land in several
                // groups; tags ["armor", "weapons"] put it in both lists, and a tag repeated twice
                // adds the item twice.
                List<ModAddonCategoryModel> armorList = new ArrayList<>();

                for (int i = 0; i < modsList.size(); i++) {
                    for (int j = 0; j < modsList.get(i).getTag().size(); j++) {
                        if (modsList.get(i).getTag().get(j).equals("armor")) {
                            armorList.add(modsList.get(i));
                        }
                    }
                }

                List<ModAddonCategoryModel> weaponsList = new ArrayList<>();

                for (int i = 0; i < modsList.size(); i++) {
                    for (int j = 0; j < modsList.get(i).getTag().size(); j++) {
                        if (modsList.get(i).getTag().get(j).equals("weapons")) {
                            weaponsList.add(modsList.get(i));
                        }
                    }
                }

                // Vehicle group, shown in modList3.
                List<ModAddonCategoryModel> vehicleList = new ArrayList<>();

                for (int i = 0; i < modsList.size(); i++) {
                    for (int j = 0; j < modsList.get(i).getTag().size(); j++) {
                        if (modsList.get(i).getTag().get(j).equals("vehicle")) {
                            vehicleList.add(modsList.get(i));
                        }
                    }
                }

                List<ModAddonCategoryModel> furnitureList = new ArrayList<>();

                for (int i = 0; i < modsList.size(); i++) {
                    for (int j = 0; j < modsList.get(i).getTag().size(); j++) {
                        // The furniture group matches the single tag "houseandfurniture".
                        if (modsList.get(i).getTag().get(j).equals("houseandfurniture")) {
                            furnitureList.add(modsList.get(i));
                        }
                    }
                }

                List<ModAddonCategoryModel> creaturesList = new ArrayList<>();

                for (int i = 0; i < modsList.size(); i++) {
                    for (int j = 0; j < modsList.get(i).getTag().size(); j++) {
                        if (modsList.get(i).getTag().get(j).equals("creatures")) {
                            creaturesList.add(modsList.get(i));
                        }
                    }
                }

                // Items whose tags match none of the six strings appear in no group.
                List<ModAddonCategoryModel> otherList = new ArrayList<>();

                for (int i = 0; i < modsList.size(); i++) {
                    for (int j = 0; j < modsList.get(i).getTag().size(); j++) {
                        if (modsList.get(i).getTag().get(j).equals("other")) {
                            otherList.add(modsList.get(i));
                        }
                    }
                }

                // Argument order matches modList1 to modList6.
                drawingDataList(armorList, weaponsList, vehicleList, furnitureList, creaturesList, otherList);

            }
        });

    }

    private void drawingDataList(List<ModAddonCategoryModel> armorList, List<ModAddonCategoryModel> weaponsModsList,
                                 List<ModAddonCategoryModel> vehicleModsList, List<ModAddonCategoryModel> furnitureModsList,
                                 List<ModAddonCategoryModel> creaturesModsList, List<ModAddonCategoryModel> otherModsList) {

        // Only armorList is checked for null, since all six lists are always built above; if
        // "other" alone holds 2 items the total is 2, so the data shows and the other five lists
        // stay empty.
        if (armorList != null && armorList.size() + weaponsModsList.size() + vehicleModsList.size()
                + furnitureModsList.size() + creaturesModsList.size() + otherModsList.size() > 0) {
            loadDataView.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            // Each list gets its own adapter over its group; an empty group gives an empty row.
            modList1.setAdapter(new AdapterTopCategory(getContext(), armorList));
            modList2.setAdapter(new AdapterTopCategory(getContext(), weaponsModsList));
            modList3.setAdapter(new AdapterTopCategory(getContext(), vehicleModsList));
            modList4.setAdapter(new AdapterTopCategory(getContext(), furnitureModsList));
            modList5.setAdapter(new AdapterTopCategory(getContext(), creaturesModsList));
            modList6.setAdapter(new AdapterTopCategory(getContext(), otherModsList));

        } else {
            Toast.makeText(getContext(), getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
        }
    }

    public void initRecyclerView() {
        // Horizontal, not reversed; the same setup is repeated for all six lists.
        modList1.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        modList2.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        modList3.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        modList4.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        modList5.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        modList6.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

}
