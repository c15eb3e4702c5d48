/*
 * Shows a scrollable list whose header is a grid of tree template images. Tapping a thumbnail
 * marks it selected, publishes the choice through the static selectedCategory and selectedIndex
 * fields, and opens ImageEditingActivity with request code 566. onCreate fills the id lists and
 * builds the header grid, then gives the list and a second grid adapters over an empty list, so
 * the list body shows no rows of its own. When the editor returns RESULT_OK this activity closes,
 * and the back key clears selectedIndex to -1.
 */
package com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.Appcontent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import adapter.ImageGridAdapter;

import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.Appcontent.view.ExpandableHeightGridView;
import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.R;

import java.util.ArrayList;

public class Pip_listActivity extends AppCompatActivity implements View.OnClickListener{
	/**
	 * Static, so the choice can be read without Intent extras; a tap in the header grid always
	 * sets it to 2.
	 */
	public static int selectedCategory;
	/**
	 * Position in treeImageIds of the tapped tree, or -1 when nothing is chosen; reset on create
	 * and on back press.
	 */
	public static int selectedIndex = -1;
	ImageView backButton;
	private ExpandableHeightGridView topGrid;
	ImageGridAdapter gridAdapter;
	private ListView listView;
	private ExpandableHeightGridView bottomGrid;
	/**
	 * Never filled here; backs the adapters of both the list and bottomGrid.
	 */
	private ArrayList<Integer> emptyItems;
	private ArrayList<Integer> treeImageIds;

	/**
	 * Static list of the same 20 drawable ids as treeImageIds, in the same order, so a
	 * selectedIndex names the same drawable in either list; rebuilt on every onCreate.
	 */
	public static ArrayList<Integer> treeDrawableIds;	
	private void initEmptyList() {
		this.emptyItems = new ArrayList<Integer>();
	}

	private void initBottomGrid() {
				// Inflated with no parent; only the grid view is kept from that layout.
				this.bottomGrid = getLayoutInflater().inflate(
				R.layout.nonegridview, null).findViewById(R.id.grid4);
		this.bottomGrid.setExpanded(true);
		setUpBottomAdapters();
	}

	private void initHeaderGrid() {
		// The header must be added before setUpBottomAdapters sets the list adapter, because
		// ListView on older platform versions throws when a header is added after setAdapter;
		// onCreate keeps that order.
		View header = getLayoutInflater().inflate(R.layout.newlayout_gridview, null);
		this.listView.addHeaderView(header);
		this.topGrid = header.findViewById(R.id.grid);
		this.topGrid.setExpanded(true);
		setUpTopGrid();
	}

	private void loadTreeImages() {
		treeDrawableIds = new ArrayList<Integer>();
		treeDrawableIds.add(R.drawable.tree3_1);
		treeDrawableIds.add(R.drawable.tree3_2);
		treeDrawableIds.add(R.drawable.tree4_1);
		treeDrawableIds.add(R.drawable.tree4_2);
		treeDrawableIds.add(R.drawable.tree4_3);
		treeDrawableIds.add(R.drawable.tree4_4);
		treeDrawableIds.add(R.drawable.tree4_5);
		treeDrawableIds.add(R.drawable.tree4_6);
		treeDrawableIds.add(R.drawable.tree4_7);
		treeDrawableIds.add(R.drawable.tree5_1);
		treeDrawableIds.add(R.drawable.tree5_2);
		treeDrawableIds.add(R.drawable.tree5_3);
		treeDrawableIds.add(R.drawable.tree5_5);
		treeDrawableIds.add(R.drawable.tree5_6);
		treeDrawableIds.add(R.drawable.tree5_7);
		treeDrawableIds.add(R.drawable.tree5_8);
		treeDrawableIds.add(R.drawable.tree6_1);
		treeDrawableIds.add(R.drawable.tree6_2);
		treeDrawableIds.add(R.drawable.tree6_3);
		treeDrawableIds.add(R.drawable.tree8_1);
		treeImageIds = new ArrayList<Integer>();
		treeImageIds.add(R.drawable.tree3_1);
		treeImageIds.add(R.drawable.tree3_2);
		treeImageIds.add(R.drawable.tree4_1);
		treeImageIds.add(R.drawable.tree4_2);
		treeImageIds.add(R.drawable.tree4_3);
		treeImageIds.add(R.drawable.tree4_4);
		treeImageIds.add(R.drawable.tree4_5);
		treeImageIds.add(R.drawable.tree4_6);
		treeImageIds.add(R.drawable.tree4_7);
		treeImageIds.add(R.drawable.tree5_1);
		treeImageIds.add(R.drawable.tree5_2);
		treeImageIds.add(R.drawable.tree5_3);
		treeImageIds.add(R.drawable.tree5_5);
		treeImageIds.add(R.drawable.tree5_6);
		treeImageIds.add(R.drawable.tree5_7);
		treeImageIds.add(R.drawable.tree5_8);
		treeImageIds.add(R.drawable.tree6_1);
		treeImageIds.add(R.drawable.tree6_2);
		treeImageIds.add(R.drawable.tree6_3);
		treeImageIds.add(R.drawable.tree8_1);
	}

	private void setUpBottomAdapters() {
		this.bottomGrid.setAdapter(new ImageGridAdapter(this, R.layout.item_grid, R.id.image, this.emptyItems));
		// Because emptyItems has no entries, the list shows only the header grid.
		this.listView.setAdapter(new ImageGridAdapter(this, R.layout.item_grid, R.id.image, this.emptyItems));
	}

	private void setUpTopGrid() {
		this.gridAdapter = new ImageGridAdapter(this, R.layout.item_grid, R.id.image, treeImageIds);
		this.topGrid.setAdapter(this.gridAdapter);
		this.topGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Records the tapped position in the adapter and refreshes the grid before the
				// editor opens.
				gridAdapter.setSelectedPosition(position);
				gridAdapter.notifyDataSetChanged();
				selectedCategory = 2;
				// position indexes treeImageIds directly, since the header grid uses that list;
				// for example, tapping the third cell gives 2, which is tree4_1.
				selectedIndex = position;
				// 566 must match the request code checked in onActivityResult.
				startActivityForResult(new Intent(Pip_listActivity.this,
						ImageEditingActivity.class), 566);
			}
		});
	}

	public static ArrayList<Integer> cachedThumbIds;
	public static ArrayList<Integer> cachedPictureIds;
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent
			data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK, such as a cancel, leaves the user on this list.
		if (requestCode == 566 && resultCode == RESULT_OK) {
			finish();
		}
	}
	
	@Override
	public void onBackPressed() {
		// Cleared so no stale selection remains after leaving without a result.
		selectedIndex = -1;
		super.onBackPressed();
	}
	 @Override
	 public void onClick(View view) {
	        switch (view.getId()) {
	            case R.id.back:
	                finish();
	                break;
		        }
		    }
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pip_listactivity);
		listView = findViewById(R.id.list);
		backButton = findViewById(R.id.back);
		backButton.setOnClickListener(this);
		// Must run before initHeaderGrid, whose adapter reads treeImageIds.
		loadTreeImages();
		selectedIndex = -1;
		initHeaderGrid();
		// Must run before initBottomGrid, whose adapters take this list.
		initEmptyList();
		initBottomGrid();
	}
}
