/*
 * Exception callback that receives the manager but keeps no reference and changes no state.
 */
package app.signin;

import b.c.a.b.k.e;

public class SignInFailureListener implements e {
	public SignInFailureListener(SignInManager manager) {}
	
	@Override
	public void d(Exception exception) {}
}
