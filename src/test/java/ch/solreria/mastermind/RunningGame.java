package ch.solreria.mastermind;

import ch.solreria.mastermind.control.Controller;
import ch.solreria.mastermind.model.MatrixInterface;
import ch.solreria.mastermind.view.GUI;

import org.junit.After;
import org.junit.Before;

/** Starts the program before each test, as main does, and closes its windows after it. */
public abstract class RunningGame {
    protected Controller controller;
    protected GUI gui;

    @Before
    public void startProgram() throws Exception {
        // Each test gets a new controller with windows of its own.
        controller = TestUi.start();
        gui = TestUi.gui(controller);
    }

    @After
    public void closeWindows() throws Exception {
        // Without this, Window.getWindows in later tests would also find the frames and dialogs of
        // earlier ones.
        TestUi.closeAll();
    }

    /** The controller's running matrix. */
    protected MatrixInterface matrix() throws Exception {
        return TestUi.field(controller, "matrix");
    }
}
