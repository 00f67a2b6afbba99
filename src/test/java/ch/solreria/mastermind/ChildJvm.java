/*
 * Starts a main class in a new JVM with the given working directory and an optional JVM option. It
 * waits for that JVM to end and hands back its exit code and everything it printed. Tests use it
 * where the program reads a static setting once or ends the JVM.
 */
package ch.solreria.mastermind;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Runs a main class in a JVM of its own, in a working directory of its own, as a user starts it. */
public class ChildJvm {
    public int exitCode;
    public String out;
    public String err;

    /**
     * Path of the directory or jar the class was loaded from.
     */
    private static String location(Class<?> c) throws Exception {
        return new File(c.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
    }

    public static ChildJvm run(File dir, String property, String mainClass, String... args) throws Exception {
        // The child gets the main classes, the test classes, JUnit and Hamcrest, which is enough
        // for child mains that use TestUi and asserts.
        String classPath = location(Mastermind.class) + File.pathSeparator + location(ChildJvm.class)
                + File.pathSeparator + location(org.junit.Assert.class)
                + File.pathSeparator + location(org.hamcrest.Matcher.class);
        List<String> command = new ArrayList<String>();
        command.add(new File(System.getProperty("java.home"), "bin/java").getPath());
        // The option goes before -cp, so the child JVM reads it as an option and does not pass it
        // to main as an argument.
        if (property != null) {
            command.add(property);
        }
        command.add("-cp");
        command.add(classPath);
        command.add(mainClass);
        for (String arg : args) {
            command.add(arg);
        }
        File out = new File(dir, "child.out"), err = new File(dir, "child.err");
        Process p = new ProcessBuilder(command).directory(dir)
                .redirectOutput(out).redirectError(err).start();
        // After 60 seconds the child is killed and awaited, so exitValue does not throw.
        boolean ended = p.waitFor(60, TimeUnit.SECONDS);
        if (!ended) {
            p.destroyForcibly().waitFor();
        }
        ChildJvm result = new ChildJvm();
        result.exitCode = p.exitValue();
        result.out = new String(Files.readAllBytes(out.toPath()));
        result.err = new String(Files.readAllBytes(err.toPath()));
        // The output files are read and deleted before the assertion, so a child that hangs still
        // leaves no files behind, and its output goes into the failure message.
        out.delete();
        err.delete();
        assertTrue("child JVM did not end:\n" + result.out + result.err, ended);
        return result;
    }
}
