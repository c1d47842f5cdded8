package letest.ncertbooks;

/**
 * Click on the category at a list position.
 */
public interface CategoryClickListener {
    void onCustomClick(int position);
}
