/*
 * Screen for picking a region from the regions.xml asset. onCreate sets the layout and title bar,
 * then parses the asset into Region objects. initServices copies out their names, and initViews
 * turns each name into a SortModel tagged with the first letter of its pinyin, sorts the list and
 * binds it to the ListView. The letter side bar and item clicks go to SectionScrollListener and
 * RegionItemClickListener, and each receives this activity.
 */
package com.garberia.basalbodytemperature.account.user;

import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.garberia.basalbodytemperature.R;
import com.garberia.basalbodytemperature.account.user.sort.SortModelComparator;
import com.garberia.util.ViewHelper;
import com.garberia.util.adapter.SortModelAdapter;
import com.garberia.util.common.CharacterParser;
import com.garberia.util.entiy.Region;
import com.garberia.util.entiy.SortModel;
import com.garberia.util.myactivity.MyActivity;
import com.garberia.util.omeview.SideBar;
import com.garberia.util.xml.RegionParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UserRegionSelectActivity extends MyActivity {
	ListView listView ;
	private SideBar sideBar;
	private TextView sideLetterText;
	
	private List <Region> regions ; 
	private String [] regionNames ;
	private RegionParser regionParser ;
	private String [] pinyinNames ;
	
	private CharacterParser characterParser;
	private List sortedModels ;
	private SortModelComparator pinyinComparator;
	SortModelAdapter adapter ;// 适配器

	/**
	 * 生成sortModel函数
	 * 
	 * @param names 地区名称
	 * */
	private List buildSortModels(String[] names) {
		// This local list shadows the field; initViews stores the returned list in the field.
		List sortedModels = new ArrayList();
		// Example: a name whose pinyin is "xianggang" gets the sort letter "X", and a pinyin
		// starting with a digit or a symbol gets "#". substring(0, 1) needs a non-empty pinyin
		// string, or it throws.
		for (int i = 0; i < names.length; i++) {
			SortModel sortModel = new SortModel();
			sortModel.setName(names[i]);

			// 取出转换得到的拼音的第一个字母
			String firstLetter = characterParser.toPinyin(names[i]).substring(0, 1).toUpperCase();

			// 正则表达式，判断首字母是否为大写，不满足提升问"#"
			if (firstLetter.matches("[A-Z]")) {
				sortModel.setSortLetters(firstLetter.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}

			sortedModels.add(sortModel);
		}
		return sortedModels;

	}
	
    private String[] getRegionNames (){
    	// Precondition: onCreate must already have parsed regions.xml into regions when
    	// initServices calls this.
    	int length = regions.size() ;
    	String [] names = new String[length] ;
    	for(int i = 0 ; i < length ; i ++){
    		names[i] = regions.get(i).getName() ;
    	}
    	return names ;
    }
    
    
    @Override
    protected final void initServices() {
    	super.initServices();
        regionNames = getRegionNames();
        pinyinNames = new String[]{ "zhonguodalu" , "xianggang" , "aomen" , "taiwan"};
    }
    @Override
    protected final void initViews() {
    	super.initViews();
        listView = (ListView) findViewById(R.id.user_region_select_listView1);
	    sideBar = (SideBar) findViewById(R.id.user_region_select_sidrbar);
		sideLetterText = (TextView) findViewById(R.id.user_region_select_sidetext_letter);
		
     // 初始化获得汉子转换成拼音的类
		characterParser = CharacterParser.getInstance();

		// 实例化排序比较器
		pinyinComparator = new SortModelComparator();

		sideBar.setTextView(sideLetterText);

		// 设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SectionScrollListener(this));

		// 这个是listView所关联的item的单击监听
		listView.setOnItemClickListener(new RegionItemClickListener(this));

		// 生成排序数据
		sortedModels = buildSortModels(regionNames);
		// 按首字母进行排序
		Collections.sort(sortedModels, pinyinComparator);
		// 实例化适配器类
		adapter = new SortModelAdapter(this,sortedModels);
		// 加载适配器
		listView.setAdapter(adapter);
    }

    @Override
    protected final void initListeners() {
    	super.initListeners();
    	// 设置点击事件
    	ViewHelper.showContentLayout(UserRegionSelectActivity.this).setOnClickListener(new RegionCloseClickListener(UserRegionSelectActivity.this));
    	// 设置抬头
    	ViewHelper.setTitle(UserRegionSelectActivity.this, R.string.user_heightandweight_region);
    }



    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置当前窗口无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Log.v("UserRegionSelectActivity::onCreate", "onCreate");
    	setContentView(R.layout.user_region_select_activity);
        // Runs before the parse; it only sets the title bar and the close listener.
        initListeners();
        try {
        	Log.v("UserRegionSelectActivity:: showRegion", "PullRegionParser is Started!");
			// Parse failures are logged and swallowed, which leaves regions unset for initServices
			// below.
			InputStream inputStream = getAssets().open("regions.xml");
		    regionParser = new RegionParser();
		    regions = RegionParser.parseRegions(inputStream);
		    inputStream.close();
        } catch (Exception e) {
        	Log.e("UserRegionSelectActivity::showRegion()", e.getMessage());
        }

        // Order matters: initServices needs regions, and initViews needs the regionNames that
        // initServices fills.
        initServices();
        initViews();
    }
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    }
}
