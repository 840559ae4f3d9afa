/*
 * Stateless task whose execution asks TitlePlayer to refresh its UO mask.
 */
package unnamed;

class UoMaskChangedTask implements Task {
	UoMaskChangedTask() {}

	public void execute() {
		TitlePlayer.refreshUoMask();
	}

	public String toString() {
		return "UOMaskTableChanged";
	}
}
