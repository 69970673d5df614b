package base;

public abstract class BaseComparable implements Comparable {
    public static final int ZERO;

    static {
        // ZERO is assigned before the read below initializes BaseConstants.
        ZERO = 0;
        // Reading the field triggers initialization of BaseConstants.
        int value = BaseConstants.VALUE;
    }

    public BaseComparable() {
        super();
    }
}
