package io.branch.referral;

/**
 * Stand-in for the Branch SDK (not rebuilt): an error a session could report. The stand-in never
 * reports one.
 */
public class BranchError {

    private final String message;

    public BranchError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
