package unnamed;

class UoMaskChangedTask implements Task {
	private UoMaskChangedTask() {}

	public void execute() {
		TitlePlayer.refreshUoMask();
	}

	public String toString() {
		return "UOMaskTableChanged";
	}
}
