package it.ixdevex.calcio.Bean;

/**
 * Common base of the beans listed by the two-level adapters (groups and their rows), so
 * ExpandableAdapter and TwoStepAdapterUtils can hold them by one type.
 */
public class UpdateBean {
}
