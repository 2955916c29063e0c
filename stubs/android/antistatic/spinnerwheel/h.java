package antistatic.spinnerwheel;

// Stand-in for the wheel library's scrolling listener, written from its callers.
public interface h {
	// A scroll started.
	void a(AbstractWheel wheel);

	// A scroll finished; the wheel's current item is final.
	void b(AbstractWheel wheel);
}
