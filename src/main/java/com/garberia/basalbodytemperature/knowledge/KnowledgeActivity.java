/*
 * Shows a fixed list of seven knowledge articles and keeps, in htmlFiles, the page file that each
 * row opens. The constructor fills in the default page names, and onCreate may swap in the _es
 * names. onCreate then builds one KnowDTO per row from the paired title and description string
 * arrays and installs the adapter and both click listeners. KnowledgeItemClickListener reads
 * knowledgeList and htmlFiles at the same position, so the two must keep the same order and
 * length.
 */
package com.garberia.basalbodytemperature.knowledge;

import android.app.ListActivity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import com.garberia.basalbodytemperature.R;
import com.garberia.util.ViewHelper;
import com.garberia.util.adapter.KnowledgeListAdapter;
import com.garberia.util.common.AppPrefs;
import com.garberia.util.entiy.KnowDTO;

import java.util.ArrayList;
import java.util.List;

public class KnowledgeActivity extends ListActivity {
	private Context context;
	private ListView listView;
	/**
	 * Package-private so that KnowledgeItemClickListener can read a row's title by its click
	 * position.
	 */
	List knowledgeList;
	private KnowledgeListAdapter adapter;
	/**
	 * Index i holds the page for row i; onCreate replaces the array when the language string is
	 * "2".
	 */
	String htmlFiles[];

	public KnowledgeActivity() {
		htmlFiles = (new String[] { "ReferenceCurve.htm",
				"OvulationCommonSense.htm", "BBTPrinciple.htm",
				"MicroFoundationThermometer.htm",
				"UnderstandingPhysiologicalCycles.htm",
				"ScienceOfContraception.htm", "BoyOrGirl.htm" });
	}

	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_knowledge);
		// Set here because AppPrefs reads the temperature unit through it below.
		context = this;
		ViewHelper.setTitle(this, R.string.knowledge_title);
		ViewHelper.showContentLayout(this).setOnClickListener(
				new KnowledgeBackListener(this));

		boolean flag = getResources().getString(R.string.language).equals("2");
		int i = 0;
		if (flag) {
			// 温度单位为 1 时使用 "_f_" 版本的参考曲线页面
			if (AppPrefs.getTemperatureUnit(context) == 1) {
				// Only the first page differs between the two branches: unit 1 selects
				// ReferenceCurve_f_es.htm, and any other unit selects ReferenceCurve_es.htm.
				htmlFiles = (new String[] { "ReferenceCurve_f_es.htm",
						"OvulationCommonSense_es.htm", 
						"BBTPrinciple_es.htm",
						"MicroFoundationThermometer_es.htm",
						"UnderstandingPhysiologicalCycles_es.htm",
						"ScienceOfContraception_es.htm", "BoyOrGirl_es.htm" });
			} else {
				htmlFiles = (new String[] { "ReferenceCurve_es.htm", "OvulationCommonSense_es.htm", "BBTPrinciple_es.htm", "MicroFoundationThermometer_es.htm", "UnderstandingPhysiologicalCycles_es.htm", "ScienceOfContraception_es.htm", "BoyOrGirl_es.htm" });
			}
		}

		listView = getListView();
		listView.setOnItemClickListener(new KnowledgeItemClickListener(this));
		int resId[] = { R.string.knowledge_title_1, R.string.knowledge_title_2, R.string.knowledge_title_3, R.string.knowledge_title_4, R.string.knowledge_title_5, R.string.knowledge_title_6, R.string.knowledge_title_7 };
		int resIdDes[] = { R.string.knowledge_describe_1, R.string.knowledge_describe_2, R.string.knowledge_describe_3, R.string.knowledge_describe_4, R.string.knowledge_describe_5, R.string.knowledge_describe_6, R.string.knowledge_describe_7 };
		knowledgeList = new ArrayList();
		// Seven rows, matching the seven entries of resId, resIdDes and htmlFiles; each row's ID
		// equals its position.
		while (i < 7) {
			KnowDTO knowDTO = new KnowDTO();
			knowDTO.setID(i);
			knowDTO.setTitle(getResources().getString(resId[i]));
			knowDTO.setDescribe(getResources().getString(resIdDes[i]));
			knowledgeList.add(knowDTO);
			i++;
		}
		adapter = new KnowledgeListAdapter(this, knowledgeList);
		listView.setAdapter(adapter);
	}
}
