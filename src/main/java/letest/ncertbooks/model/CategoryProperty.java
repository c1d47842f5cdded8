package letest.ncertbooks.model;

import com.landelio.bean.MCQCategoryProperty;

/**
 * The app's category property for the MCQ SDK; everything it carries is MCQCategoryProperty's.
 */
public class CategoryProperty extends MCQCategoryProperty {
}
