package org.brilatec.powerbutton;

/**
 * The su page's button below Honeycomb; it checks root access the same way.
 */
class GrantSuBelowIcsClickListener extends GrantSuClickListener {

	/**
	 * Adds nothing to GrantSuClickListener; the fragment still supplies the context for the root
	 * check.
	 */
	GrantSuBelowIcsClickListener(final SetupStepFragment fragment) {
		super(fragment);
	}

}
