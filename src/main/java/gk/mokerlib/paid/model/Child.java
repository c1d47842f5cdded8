/*
 * A child category with its packages. It is Serializable, so every Package it holds must also be
 * serializable, or writing it throws NotSerializableException.
 */
package gk.mokerlib.paid.model;

import com.midanix.BaseAdModelClass;
import java.io.Serializable;
import java.util.List;

public class Child extends BaseAdModelClass implements Serializable {

    private int id;
    private String title;
    private List<Package> packages;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<Package> getPackages() {
        return packages;
    }

    public void setPackages(List<Package> packages) {
        this.packages = packages;
    }
}
