/*
 * Outcome of a resend-verification request, holding one status. Each factory returns the single
 * shared instance for its status. The private constructor is called only for the five shared
 * instances, so the default identity equality matches status equality.
 */
package net.brasaro.social;

final class ResendEmailResult {
	public final Status status;

	private ResendEmailResult(final Status status) {
		this.status = status;
	}

	public static ResendEmailResult success() {
		return successResult;
	}

	public static ResendEmailResult badRequest() {
		return badRequestResult;
	}

	public static ResendEmailResult userNotFound() {
		return userNotFoundResult;
	}

	public static ResendEmailResult serverError() {
		return serverErrorResult;
	}

	public static ResendEmailResult unspecifiedFailure() {
		return unspecifiedFailureResult;
	}

	public enum Status {
		Success, BadRequest, UserNotFound, ServerError, UnspecifiedFailure,
	}

	@Override
	final public String toString() {
		return "net.brasaro.social.authentication.ResendEmailResult{" + "status=" + status + '}';
	}



    /**
     * Created once when the class initialises, before any factory can run.
     */
    private static final ResendEmailResult successResult = new ResendEmailResult(Status.Success);
    private static final ResendEmailResult badRequestResult = new ResendEmailResult(Status.BadRequest);
    private static final ResendEmailResult userNotFoundResult = new ResendEmailResult(Status.UserNotFound);
    private static final ResendEmailResult serverErrorResult = new ResendEmailResult(Status.ServerError);
    private static final ResendEmailResult unspecifiedFailureResult = new ResendEmailResult(Status.UnspecifiedFailure);

}
