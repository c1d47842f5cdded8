/*
 * Shows the solutions of one section of a finished paid mock test, split into tabs of correct,
 * incorrect and unattempted questions, plus a Visited tab when the section's counts leave some
 * questions over. Intent extras supply the overall result, the per-section summaries, a category
 * id and a position. The section's answer records are copied from the result, and its questions
 * are loaded from the database on a background task. When loading ends, a spinner of section names
 * is built once, each question is graded by comparing the stored answer with its key, and each
 * group is put in a shared holder map under its tab title and shown by a SectionResultFragment.
 * Picking another section reloads its questions and rebuilds the tabs, and a language menu, shown
 * once the test's language data arrives, switches every page between languages.
 */
package gk.mokerlib.paid.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.helper.task.TaskRunner;

import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.R;
import gk.mokerlib.paid.adapter.ViewPagerAdapter;
import gk.mokerlib.paid.fragment.SectionResultFragment;
import gk.mokerlib.paid.model.LanguageData;
import gk.mokerlib.paid.model.PaidMockTest;
import gk.mokerlib.paid.model.PaidMockTestResult;
import gk.mokerlib.paid.model.PaidQuestion;
import gk.mokerlib.paid.model.PaidResult;
import gk.mokerlib.paid.model.PaidSectionResult;
import gk.mokerlib.paid.model.PaidTestCat;
import gk.mokerlib.paid.tasks.TaskFetchMockTest;
import gk.mokerlib.paid.util.AdvSolutionDataHolder;
import gk.mokerlib.paid.util.AdvSolutionDataHolderMap;
import gk.mokerlib.paid.util.DbHelper;
import gk.mokerlib.paid.util.SharedPrefUtil;
import gk.mokerlib.paid.util.SupportUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class PaidSectionResultActivity extends BaseAdAppCompatActivity
		implements SupportUtil.OnCustomResponse, AdapterView.OnItemSelectedListener {

	/**
	 * Spinner position of the section on screen. It indexes sectionsName and
	 * paidSectionResultList, and getSectionIndex turns it into an index into paidResult's lists.
	 */
	private int position;
	private TabLayout tabLayout;
	private ViewPager viewPager;
	private ViewPagerAdapter adapter;
	private DbHelper dbHelper;
	/**
	 * Questions of the current section, loaded by testCatFromDB. Entry i is graded against entry i
	 * of paidMockTestResultList, so both lists must follow the same question order.
	 */
	ArrayList<PaidQuestion> paidQuestionsList;
	ArrayList<PaidMockTestResult> paidMockTestResultList;
	private PaidResult paidResult;
	private List<PaidSectionResult> paidSectionResultList;
	private PaidSectionResult paidSectionResult;
	/**
	 * Page count from getSectionCount. It sizes the adapter and the off-screen page limit, and it
	 * bounds the loop in refreshAllData.
	 */
	private int sectionCount;

	/**
	 * True for English. Read from the "paid_lang_eng" preference, and forced to true when the test
	 * offers no second language.
	 */
	private boolean isLangEng;
	/**
	 * Null until the mock test fetched by updateLanguage arrives, and setMenuTitle uses fixed
	 * labels while it is null.
	 */
	private LanguageData mLanguageData;
	/**
	 * Null until onCreateOptionsMenu runs, so each method that touches the menu checks it first.
	 */
	private MenuItem menuLang;

	private Spinner spSec;
	private List<String> sectionsName;
	/**
	 * secId is the category id handed to the question query. An extra of 0 stops setup, and
	 * refreshList replaces it with the picked section's id.
	 */
	private int secId, secPosition;
	private String currentSectionName;

	/**
	 * Each call appends one tab, so tabs line up with the adapter's pages only while addTab and
	 * insertFrag are called in pairs, in the same order.
	 */
	private void addTab(TabLayout tabLayout, int layoutResId, String text) {
		TabLayout.Tab tab = tabLayout.newTab();
		tab.setCustomView(layoutResId);
		tab.setText(text);
		tabLayout.addTab(tab);
	}

	/**
	 * Grades the section and adds one tab and page each for correct, incorrect and unattempted. A
	 * record with status 20 or more is unattempted. For type 1, a status under 7 is compared with
	 * getActualAns, and 7 to 19 counts as unattempted. Type 3 compares trimmed strings, ignoring
	 * case. Any other type compares numbers after both sides are formatted to at most four
	 * decimals.
	 */
	private void getAllData(ViewPagerAdapter adapter) {
		int cnt = paidMockTestResultList.size();
		DecimalFormat df = new DecimalFormat();
		df.setMaximumFractionDigits(4);
		ArrayList<PaidQuestion> paidCorQuestionList = new ArrayList<>();
		ArrayList<PaidMockTestResult> correctResults = new ArrayList<>();

		ArrayList<PaidQuestion> paidIncorrectQuestionList = new ArrayList<>();
		ArrayList<PaidMockTestResult> incorrectResults = new ArrayList<>();

		ArrayList<PaidQuestion> paidUnQuestionList = new ArrayList<>();
		ArrayList<PaidMockTestResult> unattemptedResults = new ArrayList<>();
		// cnt comes from the record list. The guard below also skips indexes past the end of the
		// question list, so when the question list is shorter, the records beyond it appear in no
		// tab.
		for (int i = 0; i < cnt; i++) {

            if (paidMockTestResultList.size() > i && paidQuestionsList.size() > i) {
                if (paidMockTestResultList.get(i).getStatus() < 20) {
					if (paidQuestionsList.get(i).getQuestType() == 1) {
						if (paidMockTestResultList.get(i).getStatus() < 7) {
							if (paidMockTestResultList.get(i).getStatus() == paidMockTestResultList.get(i).getActualAns()) {
								correctResults.add(paidMockTestResultList.get(i));
								paidCorQuestionList.add(paidQuestionsList.get(i));
							} else {
								incorrectResults.add(paidMockTestResultList.get(i));
								paidIncorrectQuestionList.add(paidQuestionsList.get(i));
							}
						} else {
							unattemptedResults.add(paidMockTestResultList.get(i));
							paidUnQuestionList.add(paidQuestionsList.get(i));
						}
					} else if (paidQuestionsList.get(i).getQuestType() == 3) {
						//For Multi
						try {
							// A blank or missing key on either side counts as unattempted.
							// Otherwise " a,c " matches "A,C" after trimming and ignoring case,
							// while "C,A" does not, because the strings are compared as they
							// stand.
							if (TextUtils.isEmpty(paidQuestionsList.get(i).getMultiMcqAnswer()) ||
									TextUtils.isEmpty(paidQuestionsList.get(i).getMultiMcqAnswer().trim()) ||
									TextUtils.isEmpty(paidMockTestResultList.get(i).getMulti_mcq_answer()) ||
									TextUtils.isEmpty(paidMockTestResultList.get(i).getMulti_mcq_answer().trim())) {
								unattemptedResults.add(paidMockTestResultList.get(i));
								paidUnQuestionList.add(paidQuestionsList.get(i));
							} else {
								String correct_ans = paidQuestionsList.get(i).getMultiMcqAnswer().trim();
								if (paidMockTestResultList.get(i).getMulti_mcq_answer().trim().equalsIgnoreCase(correct_ans)) {
									correctResults.add(paidMockTestResultList.get(i));
									paidCorQuestionList.add(paidQuestionsList.get(i));
								} else {
									incorrectResults.add(paidMockTestResultList.get(i));
									paidIncorrectQuestionList.add(paidQuestionsList.get(i));
								}
							}
						} catch (Exception e) {
							// A failure while reading either answer files the question under
							// unattempted, so it is still listed.
							e.printStackTrace();
							unattemptedResults.add(paidMockTestResultList.get(i));
							paidUnQuestionList.add(paidQuestionsList.get(i));
						}
					} else {
						// Numeric answers need both the user's answer and the English key. If
						// either one is blank, the question is unattempted.
						if (TextUtils.isEmpty(paidMockTestResultList.get(i).getSubjectiveAnswer()) ||
								TextUtils.isEmpty(paidMockTestResultList.get(i).getSubjectiveAnswer().trim()) ||
								TextUtils.isEmpty(paidQuestionsList.get(i).getSubjectiveAnswerEng()) ||
								TextUtils.isEmpty(paidQuestionsList.get(i).getSubjectiveAnswerEng().trim())) {
							unattemptedResults.add(paidMockTestResultList.get(i));
							paidUnQuestionList.add(paidQuestionsList.get(i));
						} else {
							try {
								String actualAns = paidQuestionsList.get(i).getSubjectiveAnswerEng().trim();
								// Formatting both sides with the same DecimalFormat lets equal
								// values written in different ways match. For example, "2.50" and
								// "2.5" both become "2.5", and "7.0" and "7" both become "7".
								actualAns = df.format(Float.parseFloat(actualAns));
								String userAns = df.format(Float.parseFloat(paidMockTestResultList.get(i).getSubjectiveAnswer().trim()));
								if (userAns.equalsIgnoreCase(actualAns)) {
									correctResults.add(paidMockTestResultList.get(i));
									paidCorQuestionList.add(paidQuestionsList.get(i));
								} else {
									incorrectResults.add(paidMockTestResultList.get(i));
									paidIncorrectQuestionList.add(paidQuestionsList.get(i));
								}

							} catch (NumberFormatException e) {
								// An answer that does not parse as a number is graded incorrect,
								// not unattempted, because something was entered.
								e.printStackTrace();
								incorrectResults.add(paidMockTestResultList.get(i));
								paidIncorrectQuestionList.add(paidQuestionsList.get(i));
							}
						}
					}
				} else {
                    // Status 20 or above, whatever the question type.
                    unattemptedResults.add(paidMockTestResultList.get(i));
                    paidUnQuestionList.add(paidQuestionsList.get(i));
                }
            }
		}
		// All three tabs are added even when a list is empty, and always in the order correct,
		// incorrect, unattempted, so tab positions match page positions.
		addTab(tabLayout, R.layout.paid_layout_tab_correct,
				"Correct (" + paidCorQuestionList.size() + ")");
		insertFrag(adapter, paidCorQuestionList, correctResults, "Correct");
		addTab(tabLayout, R.layout.paid_layout_tab_incorrect,
				"Incorrect (" + paidIncorrectQuestionList.size() + ")");
		insertFrag(adapter, paidIncorrectQuestionList, incorrectResults, "Incorrect");
		addTab(tabLayout, R.layout.paid_layout_tab_unattempt,
				"Unattempted (" + paidUnQuestionList.size() + ")");
		insertFrag(adapter, paidUnQuestionList, unattemptedResults, "Unattempted");
	}

	private void getCorrectData(ViewPagerAdapter adapter, String selectedItem) {
		int cnt = paidMockTestResultList.size();
		ArrayList<PaidQuestion> paidQuestionList = new ArrayList<>();
		ArrayList<PaidMockTestResult> resultList = new ArrayList<>();
		DecimalFormat df = new DecimalFormat();
		df.setMaximumFractionDigits(4);
		for (int i = 0; i < cnt; i++) {
            if (paidMockTestResultList.size() > i && paidQuestionsList.size() > i) {
				if (paidMockTestResultList.get(i).getStatus() < 20) {
					if (paidQuestionsList.get(i).getQuestType() == 1) {
						if (paidMockTestResultList.get(i).getStatus() == paidMockTestResultList.get(i).getActualAns()) {
							resultList.add(paidMockTestResultList.get(i));
							paidQuestionList.add(paidQuestionsList.get(i));
						}
					} else if (paidQuestionsList.get(i).getQuestType() == 3) {
						try {
							if (!TextUtils.isEmpty(paidMockTestResultList.get(i).getMulti_mcq_answer()) &&
									!TextUtils.isEmpty(paidMockTestResultList.get(i).getMulti_mcq_answer().trim()) &&
									!TextUtils.isEmpty(paidQuestionsList.get(i).getMultiMcqAnswer()) &&
									!TextUtils.isEmpty(paidQuestionsList.get(i).getMultiMcqAnswer().trim()) &&
									!TextUtils.isEmpty(paidMockTestResultList.get(i).getMulti_mcq_answer()) &&
									!TextUtils.isEmpty(paidMockTestResultList.get(i).getMulti_mcq_answer().trim())) {
								String correct_ans = paidQuestionsList.get(i).getMultiMcqAnswer().trim();
								if (paidMockTestResultList.get(i).getMulti_mcq_answer().trim().equalsIgnoreCase(correct_ans)) {
									resultList.add(paidMockTestResultList.get(i));
									paidQuestionList.add(paidQuestionsList.get(i));
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					} else {
						if (!TextUtils.isEmpty(paidMockTestResultList.get(i).getSubjectiveAnswer()) &&
								!TextUtils.isEmpty(paidMockTestResultList.get(i).getSubjectiveAnswer().trim()) &&
								!TextUtils.isEmpty(paidQuestionsList.get(i).getSubjectiveAnswerEng()) &&
								!TextUtils.isEmpty(paidQuestionsList.get(i).getSubjectiveAnswerEng().trim())) {
							try {

								String actualAns = paidQuestionsList.get(i).getSubjectiveAnswerEng().trim();
								actualAns = df.format(Float.parseFloat(actualAns));
								String userAns = df.format(Float.parseFloat(paidMockTestResultList.get(i).getSubjectiveAnswer().trim()));
								if (userAns.equalsIgnoreCase(actualAns)) {
									resultList.add(paidMockTestResultList.get(i));
									paidQuestionList.add(paidQuestionsList.get(i));
								}

							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		}
		addTab(tabLayout, R.layout.paid_layout_tab_correct,
				selectedItem + " (" + paidQuestionList.size() + ")");
		insertFrag(adapter, paidQuestionList, resultList, selectedItem);
	}

	/**
	 * Gives a two-letter menu label from a language name. "English" gives "En", and a null, empty
	 * or one-letter name falls back to "En".
	 */
	private String getDefaultLangSubString(String lang_key) {
		try {
			if (TextUtils.isEmpty(lang_key) || lang_key.length() < 2) {
				return "En";
			} else {
				return lang_key.substring(0, 2);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "En";
	}

	/**
	 * Lists records whose status is above 20, so a status of exactly 20 is left out of this tab.
	 * It is called only when setupViewPager finds questions outside the three counted groups.
	 */
	private void getOnlyVisited(ViewPagerAdapter adapter, String selectedItem) {
		int cnt = paidMockTestResultList.size();
		ArrayList<PaidQuestion> paidQuestionList = new ArrayList<>();
		ArrayList<PaidMockTestResult> resultList = new ArrayList<>();
		for (int i = 0; i < cnt; i++) {
			if (paidMockTestResultList.get(i).getStatus() > 20) {
				resultList.add(paidMockTestResultList.get(i));
				paidQuestionList.add(paidQuestionsList.get(i));
			}
		}
		addTab(tabLayout, R.layout.paid_layout_tab_unattempt,
				selectedItem + " (" + paidQuestionList.size() + ")");
		insertFrag(adapter, paidQuestionList, resultList, selectedItem);
	}

	/**
	 * Counts one base page, one each for correct, wrong and unattended when above zero, and one
	 * for visited. For example, 5 correct, 0 wrong and 3 unattended give 1+1+1+1 = 4. The counts
	 * come from the section summary, not from the lists built by getAllData.
	 */
	private int getSectionCount() {

		int totalSection = 1;
		if (paidSectionResult.getCorrect() > 0) {
			totalSection++;
		}

		if (paidSectionResult.getWrong() > 0) {
			totalSection++;
		}

		if (paidSectionResult.getUnattended() > 0) {
			totalSection++;
		}

		totalSection++; // for visited

		return totalSection;
	}

	/**
	 * Builds the spinner labels from category titles, in category order, so position 0 is the
	 * first section that has results.
	 */
	private void getSectionNames(){
		int cnt = paidResult.getSectionCount();
		sectionsName = new ArrayList<>();
		for (int i = 0; i < cnt; i++) {
			PaidTestCat cat;
			// A section gets a name only if it has a category and a non-empty result list, so
			// spinner positions can drift from section indexes when a section is skipped.
			if (paidResult.getTestCats() != null &&
					paidResult.getTestCats().size() > i &&
					paidResult.getTestCats().get(i) != null &&
					paidResult.getPaidMockTestResults() != null &&
					paidResult.getPaidMockTestResults().size() > i &&
					paidResult.getPaidMockTestResults().get(i) != null &&
					paidResult.getPaidMockTestResults().get(i).size() > 0){
				cat = paidResult.getTestCats().get(i);
				sectionsName.add(cat.getTitle());
			}
		}
	}

	private void getUnAttemptedData(ViewPagerAdapter adapter, String selectedItem) {
		int cnt = paidMockTestResultList.size();
		ArrayList<PaidQuestion> paidQuestionList = new ArrayList<>();
		ArrayList<PaidMockTestResult> resultList = new ArrayList<>();
		for (int i = 0; i < cnt; i++) {
			if (paidMockTestResultList.size() > i && paidQuestionsList.size() > i) {
				if (paidMockTestResultList.get(i).getStatus() >= 20) {
					resultList.add(paidMockTestResultList.get(i));
					paidQuestionList.add(paidQuestionsList.get(i));
				}
			}
		}
		addTab(tabLayout, R.layout.paid_layout_tab_unattempt,
				selectedItem + " (" + paidQuestionList.size() + ")");
		insertFrag(adapter, paidQuestionList, resultList, selectedItem);
	}

	private void getWrongData(ViewPagerAdapter adapter, String selectedItem) {
		int cnt = paidMockTestResultList.size();
		DecimalFormat df = new DecimalFormat();
		df.setMaximumFractionDigits(4);
		ArrayList<PaidQuestion> paidQuestionList = new ArrayList<>();
		ArrayList<PaidMockTestResult> resultList = new ArrayList<>();
		for (int i = 0; i < cnt; i++) {
            if (paidMockTestResultList.size() > i && paidQuestionsList.size() > i) {
                if (paidMockTestResultList.get(i).getStatus() < 20) {
					if (paidQuestionsList.get(i).getQuestType() == 1) {
						if (paidMockTestResultList.get(i).getStatus() < 7) {
							if (paidMockTestResultList.get(i).getStatus() != paidMockTestResultList.get(i).getActualAns()) {
								resultList.add(paidMockTestResultList.get(i));
								paidQuestionList.add(paidQuestionsList.get(i));
							}
						}
					} else if (paidQuestionsList.get(i).getQuestType() == 3) {
						try {
							if (!TextUtils.isEmpty(paidMockTestResultList.get(i).getMulti_mcq_answer()) &&
									!TextUtils.isEmpty(paidMockTestResultList.get(i).getMulti_mcq_answer().trim()) &&
									!TextUtils.isEmpty(paidQuestionsList.get(i).getMultiMcqAnswer()) &&
									!TextUtils.isEmpty(paidQuestionsList.get(i).getMultiMcqAnswer().trim()) &&
									!TextUtils.isEmpty(paidMockTestResultList.get(i).getMulti_mcq_answer()) &&
									!TextUtils.isEmpty(paidMockTestResultList.get(i).getMulti_mcq_answer().trim())) {
								String correct_ans = paidQuestionsList.get(i).getMultiMcqAnswer().trim();
								if (!paidMockTestResultList.get(i).getMulti_mcq_answer().trim().equalsIgnoreCase(correct_ans)) {
									resultList.add(paidMockTestResultList.get(i));
									paidQuestionList.add(paidQuestionsList.get(i));
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						if (!TextUtils.isEmpty(paidMockTestResultList.get(i).getSubjectiveAnswer()) &&
								!TextUtils.isEmpty(paidMockTestResultList.get(i).getSubjectiveAnswer().trim()) &&
								!TextUtils.isEmpty(paidQuestionsList.get(i).getSubjectiveAnswerEng()) &&
								!TextUtils.isEmpty(paidQuestionsList.get(i).getSubjectiveAnswerEng().trim())) {
							try {
								String actualAns = paidQuestionsList.get(i).getSubjectiveAnswerEng().trim();
								actualAns = df.format(Float.parseFloat(actualAns));
								String userAns = df.format(Float.parseFloat(paidMockTestResultList.get(i).getSubjectiveAnswer().trim()));
								if (!userAns.equalsIgnoreCase(actualAns)) {
									resultList.add(paidMockTestResultList.get(i));
									paidQuestionList.add(paidQuestionsList.get(i));
								}

							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		}
		addTab(tabLayout, R.layout.paid_layout_tab_incorrect,
				selectedItem + " (" + paidQuestionList.size() + ")");
		insertFrag(adapter, paidQuestionList, resultList, selectedItem);
	}

	/**
	 * "list" and "position" are read without checks, so a missing list or an out-of-range position
	 * throws here, before the error toast can show. Without a result or category the screen
	 * finishes and its setup stops.
	 */
	private void initDataFromArgs() {
		paidResult = (PaidResult) getIntent().getSerializableExtra("data");
		paidSectionResultList = (List<PaidSectionResult>) getIntent().getSerializableExtra("list");
		secId = getIntent().getIntExtra("cat_id", 0);
		position = getIntent().getIntExtra("position", 0);
		// The summary is chosen by the same position that later selects the spinner entry, so both
		// refer to the same shown section.
		paidSectionResult = paidSectionResultList.get(position);
		if (paidResult == null || secId == 0 ||
				paidResult.getPaidMockTestResults() == null ||
				paidResult.getPaidMockTestResults().size() < 1) {
			SupportUtil.showToastCentre(this, "Error, please try again");
			finish();
			return;
		}
		// A database object held by the SDK instance is preferred, and DbHelper.getInstance is the
		// fallback.
		if(MockerPaidSdk.getInstance(this) != null &&
				MockerPaidSdk.getInstance(this).getDBObject() != null) {
			dbHelper = MockerPaidSdk.getInstance(this).getDBObject();
		} else {
			dbHelper = DbHelper.getInstance(this);
		}
		isLangEng = SharedPrefUtil.getBoolean(this, "paid_lang_eng");

		// Records are loaded and paidSectionResult is set before getSectionCount runs, because the
		// count reads that summary.
		updateSectionResult(position);
		sectionCount = getSectionCount();
	}

	/**
	 * Stores both lists in the shared holder map under the tab title and passes the same title as
	 * "Title", so the page and its map entry share one key. Map.put replaces an earlier entry with
	 * an equal title. The adapter title repeats the count, as in "Correct(5)".
	 */
	private void insertFrag(ViewPagerAdapter adapter,
							ArrayList<PaidQuestion> paidQuestionList,
							ArrayList<PaidMockTestResult> resultList,
							String subjectname) {
		AdvSolutionDataHolder advSolutionDataHolder = new AdvSolutionDataHolder();
		advSolutionDataHolder.setPaidQuestions(paidQuestionList);
		advSolutionDataHolder.setPaidMockTestResults(resultList);
		AdvSolutionDataHolderMap.getInstance().getDataHolderHashMap().put(subjectname, advSolutionDataHolder);
		Fragment fragment = new SectionResultFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("mock_id", paidResult.getMockId());
		bundle.putString("Title", subjectname);
		bundle.putString("sectionName", currentSectionName);
		bundle.putBoolean("lang_eng", isLangEng);
		fragment.setArguments(bundle);
		adapter.addFrag(fragment, subjectname + "(" + paidQuestionList.size() + ")");
	}

	/**
	 * Refreshes up to sectionCount pages, checking the adapter's count first so no index past its
	 * end is read. An error in one fragment is logged, and the rest still refresh.
	 */
	private void refreshAllData() {
		for (int i = 0; i < sectionCount; i++) {
			if (adapter.getCount() > i) {
				Fragment paidRankerFragment = adapter.getItem(i);
				if (paidRankerFragment != null && paidRankerFragment instanceof SectionResultFragment) {
					try {
						((SectionResultFragment) paidRankerFragment).refreshData(isLangEng);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	private void refreshList(int position){
		//Update data for next part
		updateSectionResult(position);
		// The spinner position indexes sectionsName and paidSectionResultList; getTestCats() is
		// read at the section's own index, as sections may be skipped in getSectionNames.
		currentSectionName = sectionsName.get(position);

		// The summary's pie data is cleared before it becomes current, so it can be built again
		// for this section.
		PaidSectionResult tempPaidSectionResult = paidSectionResultList.get(position);
		tempPaidSectionResult.setPieData(null); // Reset pie chart data
		paidSectionResult = tempPaidSectionResult;
		this.position = position;
		// secId must be the picked section's category id, because testCatFromDB queries questions
		// by it.
		secId = paidResult.getTestCats().get(getSectionIndex(position)).getId();


		// Questions arrive asynchronously. Until then, paidQuestionsList still holds the previous
		// section's questions, while paidMockTestResultList already holds the new section's
		// records.
		testCatFromDB(true); // Update Question List
	}

	private void setDataInList(boolean isUpdate) {
		tabLayout = findViewById(R.id.tabs);
		tabLayout.setTabMode(TabLayout.MODE_FIXED);
		tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				// A tab tap moves the pager, and onPageSelected in setupViewPager moves the tab
				// strip, so the two stay in step.
				viewPager.setCurrentItem(tab.getPosition());
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});
		findViewById(R.id.ll_no_data).setVisibility(View.GONE);
		viewPager = findViewById(R.id.viewpager);
		// Old tabs are removed before setupViewPager adds new ones, so switching sections does not
		// stack tabs.
		tabLayout.removeAllTabs();
		setupViewPager(viewPager);
	}

	/**
	 * Without language data the label is "En" or "Hi". With it, the label is the first two letters
	 * of lang1 when English is on, or of lang2 otherwise, so a lang2 of "Hindi" gives "Hi".
	 */
	private void setMenuTitle() {
		if (menuLang != null) {
			if (mLanguageData == null) {
				menuLang.setTitle(isLangEng ? "En" : "Hi");
			} else {
				menuLang.setTitle(getDefaultLangSubString(isLangEng ? mLanguageData.getLang1() : mLanguageData.getLang2()));
			}
		}
	}

	/**
	 * Runs once, from the first showData. Later section changes reuse the same spinner and
	 * adapter.
	 */
	private void setupSpinnerData(){
		spSec = findViewById(R.id.sp_sec);
		spSec.setOnItemSelectedListener(this);
		updateSpinner();
		// Opens at the section picked on the result screen, not the first one.
		spSec.setSelection(position);
	}

	/**
	 * Each call makes a new adapter and replaces the old one, so pages of the earlier section are
	 * not kept.
	 */
	private void setupViewPager(ViewPager viewPager) {
		adapter = new ViewPagerAdapter(getSupportFragmentManager(), sectionCount);
		int total = paidQuestionsList.size();
		getAllData(adapter);
		int correctAns = paidSectionResult.getCorrect();
		int wrongAns = paidSectionResult.getWrong();
		int unAttended = paidSectionResult.getUnattended();
		int totalCount = correctAns + unAttended + wrongAns;
		// Questions outside the three counted groups get a Visited tab. For example, 20 questions
		// with 10 correct, 4 wrong and 4 unattended give a diff of 2, so the tab is added.
		int diff = total - totalCount;
		if (diff > 0) {
			getOnlyVisited(adapter, "Visited");
		}
		viewPager.setAdapter(adapter);
		viewPager.setOffscreenPageLimit(sectionCount);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				Log.e("viewPager", "onPageScrolled");
			}

			@Override
			public void onPageSelected(int position) {
				tabLayout.setScrollPosition(position, (float) 0, true);
				Log.e("viewPager", "onPageSelected");
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				Log.e("viewPager", "onPageScrollStateChanged");
			}
		});
	}

	/**
	 * Only the first load, with isUpdate false, builds the spinner. Section switches pass true and
	 * rebuild only the tabs.
	 */
	private void showData(boolean isUpdate){
		//Setup Spinner for section only first time
		if(!isUpdate) setupSpinnerData();
		//Setup List data for first spinner selection
		setDataInList(isUpdate);
	}

	private void showNoData() {
		SupportUtil.showToastCentre(MockerPaidSdk.getInstance(PaidSectionResultActivity.this).getContext(), "Error in Section Data");
	}

	/**
	 * Fetches the mock test in the background only for its language data, then decides whether the
	 * language menu shows. It runs after each successful question load.
	 */
	private void updateLanguage() {
		if(paidResult != null) {
			new TaskFetchMockTest(paidResult.getMockId(), new TaskRunner.Callback<PaidMockTest>() {
				@Override
				public void onComplete(PaidMockTest result) {
					if (result != null && result.getLanguageData() != null) {
						mLanguageData = result.getLanguageData();
						// When the test has no second language, English is forced and the menu
						// hidden; the preference value is not changed, and onResume keeps English.
						if (!result.getLanguageData().isShowLanguage2()) {
							updateMenuVisibility(false);
							isLangEng = true;
							refreshAllData(); // Refresh fragments which are fetched on create
						} else {
							updateMenuVisibility(true);
						}
					} else {
						// With no language data, the menu is shown and titled with the fixed
						// labels.
						updateMenuVisibility(true);
					}
				}
			});
		}
	}

	/** When only one language is offered, the screen stays in English, as updateLanguage sets it. */
	private boolean isOnlyEnglish() {
		return mLanguageData != null && !mLanguageData.isShowLanguage2();
	}

	/**
	 * The title is refreshed only when the menu is shown, since a hidden item needs no label.
	 */
	private void updateMenuVisibility(boolean visibility) {
		if (menuLang != null) {
			menuLang.setVisible(visibility);
			if (visibility) {
				setMenuTitle();
			}
		}
	}

	private void updateSectionOnItemSelected(int position){
		refreshList(position);
	}

	/**
	 * Replaces the record list with a new list holding the records of the section shown at this
	 * spinner position. Adding or removing items in it therefore leaves paidResult's own list as
	 * it was.
	 */
	private void updateSectionResult(int position){
		int index = getSectionIndex(position);
		paidMockTestResultList = new ArrayList<>(paidResult.getPaidMockTestResults().get(index).size());
		paidMockTestResultList.addAll(paidResult.getPaidMockTestResults().get(index));
	}

	/** The index in paidResult's lists of the section shown at this position, skipping as getSectionNames does. */
	private int getSectionIndex(int position) {
		int shown = -1;
		for (int i = 0; paidResult.getTestCats() != null && i < paidResult.getTestCats().size(); i++) {
			if (paidResult.getTestCats().get(i) != null && paidResult.getPaidMockTestResults() != null
					&& paidResult.getPaidMockTestResults().size() > i && paidResult.getPaidMockTestResults().get(i) != null
					&& paidResult.getPaidMockTestResults().get(i).size() > 0 && ++shown == position) {
				return i;
			}
		}
		return position;
	}

	/**
	 * The adapter is bound to the sectionsName list itself, so spinner positions are the indexes
	 * refreshList reads from that list.
	 */
	private void updateSpinner(){
		getSectionNames();
		ArrayAdapter<String> subAdapter = new ArrayAdapter<String>(this,
				R.layout.paid_adapter_spinner_white, sectionsName);
		subAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spSec.setAdapter(subAdapter);
	}

	/**
	 * Titles the toolbar "Solutions" and makes its back arrow close the screen.
	 */
	public void initToolBarDefault(AppCompatActivity activity) {
		Toolbar toolbar = findViewById(R.id.toolbar);
		toolbar.setTitle("Solutions");
		activity.setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setDisplayShowHomeEnabled(true);
		}
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Setup stops when initDataFromArgs has finished the activity. Otherwise questions load in the
	 * background, and the screen fills when they arrive.
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SupportUtil.setStatusBarColor(this);
        setContentView(R.layout.paid_frag_paid_section_result);
        initToolBarDefault(this);
        initDataFromArgs();
        if (!isFinishing()) testCatFromDB(false);
    }

	/**
	 * The language item starts hidden. updateMenuVisibility shows it once updateLanguage knows
	 * whether a second language exists.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.paid_mcq_menu_lang, menu);
		menuLang = menu.findItem(R.id.mcq_action_lang);
		menuLang.setVisible(false);
		setMenuTitle();
		return true;
	}

	/**
	 * This activity is passed as the language dialog's callback. It re-reads the preference unless
	 * only English is offered, then relabels the menu and refreshes every page.
	 */
	@Override
	public void onCustomResponse(boolean isForDone) {
		isLangEng = isOnlyEnglish() || SharedPrefUtil.getBoolean(PaidSectionResultActivity.this, "paid_lang_eng");
		setMenuTitle();
		refreshAllData(); // refresh solution data
	}

	/**
	 * Empties the shared holder map that insertFrag fills, so this screen's lists are not kept
	 * after it closes.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		AdvSolutionDataHolderMap.getInstance().getDataHolderHashMap().clear();
	}

	/**
	 * Each selection the spinner reports loads that section's questions and rebuilds the tabs
	 * through refreshList.
	 */
	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
		updateSectionOnItemSelected(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {

	}

	/**
	 * Home closes the screen. The language item opens the dialog with this activity as listener,
	 * which later leads to onCustomResponse.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == android.R.id.home) {
			finish();
		} else if (itemId == R.id.mcq_action_lang) {
			SupportUtil.openLangDialog(this, mLanguageData, this);
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Skipped until the menu exists. After that, it re-reads the language preference on each
	 * return and refreshes all pages.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (menuLang != null) {
			isLangEng = isOnlyEnglish() || SharedPrefUtil.getBoolean(PaidSectionResultActivity.this, "paid_lang_eng");
			setMenuTitle();
			refreshAllData(); // refresh solution data
		}
	}

	/**
	 * Runs the question query inside dbHelper.callDBFunction on a TaskRunner background task and
	 * handles the outcome in the callback. A null category leaves paidQuestionsList as it was, and
	 * a null or empty list shows an error toast instead of tabs.
	 */
	public void testCatFromDB(final boolean isUpdate) {
		Callable<Void> callable = new Callable<Void>() {
			@Override
			public Void call() throws Exception {
				dbHelper.callDBFunction(new Callable<Void>() {
					@Override
					public Void call() throws Exception {
						PaidTestCat tempCat;
						tempCat = dbHelper.insertQueListForResult(secId, paidResult.getMockId());
						if (tempCat != null) {
							// The list is rebuilt on the background thread and first read in
							// onComplete, after the task ends.
							paidQuestionsList = new ArrayList<>(tempCat.getPaidQuestions().size());
							paidQuestionsList.addAll(tempCat.getPaidQuestions());
						}
						return null;
					}
				});
				return null;
			}
		};
		TaskRunner.Callback<Void> callbackResult = new TaskRunner.Callback<Void>() {
			@Override
			public void onComplete(Void result) {
				if (paidQuestionsList != null && paidQuestionsList.size() > 0) {
					showData(isUpdate);
					updateLanguage(); // Last part is to show language icon, if needed.
				} else {
					showNoData();
				}
			}
		};
		TaskRunner.getInstance().executeAsync(callable, callbackResult);
	}
}
