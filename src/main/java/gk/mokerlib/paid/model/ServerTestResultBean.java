/*
 * Bundles three parts of a finished result: the test result, the time distribution and a base
 * result. Each has a setter, so the parts can be filled in one at a time.
 */
package gk.mokerlib.paid.model;

public class ServerTestResultBean {

    private TestResultBean testResultBean;
    private TimeDistributionBean timeDistributionBean;
    private BaseResultBean baseResultBean;

    public TestResultBean getTestResultBean() {
        return testResultBean;
    }

    public void setTestResultBean(TestResultBean testResultBean) {
        this.testResultBean = testResultBean;
    }

    public TimeDistributionBean getTimeDistributionBean() {
        return timeDistributionBean;
    }

    public void setTimeDistributionBean(TimeDistributionBean timeDistributionBean) {
        this.timeDistributionBean = timeDistributionBean;
    }

    /**
     * This accessor has no get prefix; read the base result through baseResultBean().
     */
    public BaseResultBean baseResultBean() {
        return baseResultBean;
    }

    public void setBaseResultBean(BaseResultBean baseResultBean) {
        this.baseResultBean = baseResultBean;
    }
}
