/*
 * Turns AAR archives into inputs a plain Java build can use, then runs aapt once over all their
 * resources. main visits the main and then the test AAR folders, each in sorted order. For each
 * archive, unpack puts the jars into the matching classes folder, and the res, R.txt and manifest
 * package into a folder of its own under aar-res. main then collects the resource folders and
 * library packages from those folders. unpack marks each finished archive with a .done file, sends
 * res XML through fixXml and jar contents through unjar, and the single aapt call needs every
 * archive unpacked first.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step (generate-sources): Maven puts no AAR on a class path, so this program unpacks the
 * AARs that maven-dependency-plugin copied into target/aars/{main,test}: their classes.jar and
 * libs/*.jar go into target/classes (test AARs into target/test-classes), their res/ is kept for
 * aapt. Then Debian's aapt links the app's res with the AARs' res and writes R.java for the app's
 * package and every library package, and the resources .ap_ that Robolectric reads.
 *
 * Usage: java build/AarUnpack.java BASEDIR TARGETDIR FRAMEWORK_RES_APK
 */
public class AarUnpack {
    public static void main(String[] args) throws Exception {
        // All three positional arguments are required; with fewer, the run ends in an
        // ArrayIndexOutOfBoundsException before any file is touched.
        Path base = Paths.get(args[0]), target = Paths.get(args[1]);
        String frameworkRes = args[2];
        Path resRoot = target.resolve("aar-res");
        Files.createDirectories(resRoot);
        List<String> resDirs = new ArrayList<>();
        // A TreeSet keeps the package list sorted and drops duplicates, so two archives with the
        // same package add one entry to --extra-packages.
        Set<String> packages = new TreeSet<>();
        // Each pair names the folder under target/aars and the output folder its jars go into; a
        // kind whose folder is missing is skipped.
        for (String[] kind : new String[][] {{"main", "classes"}, {"test", "test-classes"}}) {
            Path dir = target.resolve("aars").resolve(kind[0]);
            if (!Files.isDirectory(dir)) continue;
            List<Path> aars;
            try (Stream<Path> s = Files.list(dir)) {
                // Sorted so that the archives, and with them their -S arguments, come in the same
                // order on every run.
                aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
            }
            for (Path aar : aars) {
                // The .aar suffix is cut off to name the folder, e.g. lib-1.0.aar unpacks into
                // aar-res/lib-1.0.
                String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
                Path out = resRoot.resolve(name);
                unpack(aar, target.resolve(kind[1]), out);
                if (Files.isDirectory(out.resolve("res"))) resDirs.add(out.resolve("res").toString());
                String pkg = read(out.resolve("package.txt"));
                String rtxt = read(out.resolve("R.txt"));
                // A package reaches aapt only when the archive named one and its R.txt is not
                // blank; read gives an empty string for a file unpack never wrote.
                if (!pkg.isEmpty() && !rtxt.isBlank()) packages.add(pkg);
            }
        }
        // These two packages always get R classes, whether or not an unpacked archive names them.
        packages.add("io.syteno.storysaverforinsta.sample_app");
        packages.add("mozilla.components.browser.errorpages");

        Path rDir = target.resolve("generated-sources/r");
        Files.createDirectories(rDir);
        // -m with -J makes aapt write R.java files into rDir, and --auto-add-overlay lets later -S
        // folders add resources the earlier ones lack instead of only overriding them.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-S", base.resolve("src/main/res").toString()));
        cmd.add("-S"); cmd.add(base.resolve("stubs/res").toString());
        // Archive res folders come after the app and stub folders, in the order they were
        // collected above.
        for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
        if (Files.isDirectory(base.resolve("src/main/assets"))) {
            cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString());
        }
        // -I links against the framework resources, -F writes the packaged resources to app.ap_,
        // and --extra-packages, joined with colons, makes aapt emit an R class for each listed
        // package.
        cmd.addAll(List.of("-I", frameworkRes, "-J", rDir.toString(),
                "-F", target.resolve("app.ap_").toString(),
                "--extra-packages", String.join(":", packages)));
        // inheritIO sends aapt's output to this process's console, so its errors show in the build
        // log.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        int rc = p.waitFor();
        // Any non-zero exit fails the build step, with the exit code in the message.
        if (rc != 0) throw new IllegalStateException("aapt failed: " + rc);
    }

    static String read(Path p) throws IOException {
        // A missing file reads as an empty string, and the content is trimmed, so a trailing
        // newline in package.txt never reaches the package list.
        return Files.exists(p) ? new String(Files.readAllBytes(p), StandardCharsets.UTF_8).trim() : "";
    }

    /** Unpacks one AAR once: classes into classesDir, res into out/res (fixed for aapt). */
    static void unpack(Path aar, Path classesDir, Path out) throws IOException {
        Path done = out.resolve(".done");
        // The archive is skipped only when its .done marker is at least as new as the .aar and the
        // classes folder still exists; the classes folder is checked because the jars are
        // extracted there, not under out.
        if (Files.exists(done) && Files.getLastModifiedTime(done).compareTo(Files.getLastModifiedTime(aar)) >= 0
                && Files.isDirectory(classesDir)) {
            return;
        }
        Files.createDirectories(out);
        Files.createDirectories(classesDir);
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                if (e.isDirectory()) continue;
                // classes.jar and every jar under libs/ are unpacked into the same classes folder,
                // so a later entry with the same path replaces an earlier one.
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    try (InputStream in = zip.getInputStream(e)) { unjar(in, classesDir); }
                } else if (n.startsWith("res/")) {
                    Path dest = out.resolve(n);
                    Files.createDirectories(dest.getParent());
                    byte[] data = zip.getInputStream(e).readAllBytes();
                    // Only XML under res/ is rewritten; other resources such as images are copied
                    // byte for byte.
                    if (n.endsWith(".xml")) data = fixXml(n, new String(data, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
                    Files.write(dest, data);
                } else if (n.equals("R.txt")) {
                    Files.write(out.resolve("R.txt"), zip.getInputStream(e).readAllBytes());
                } else if (n.equals("AndroidManifest.xml")) {
                    String m = new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8);
                    Matcher pm = Pattern.compile("package=\"([^\"]+)\"").matcher(m);
                    // Stores the first package attribute of the manifest; when none matches, an
                    // empty file is written, which main treats as no package.
                    Files.writeString(out.resolve("package.txt"), pm.find() ? pm.group(1) : "");
                }
            }
        }
        // Written last, so an archive whose unpacking throws midway gets no marker and is unpacked
        // again on the next run.
        Files.writeString(done, "");
    }

    /** The fixes that the AARs' res needs for Debian's aapt. */
    static String fixXml(String name, String xml) {
        // In values XML, e.g. <id name="x"/> becomes <item type="id" name="x"/>, and format is
        // dropped from attrs named android:..., whichever of the two attributes comes first.
        if (name.startsWith("res/values")) {
            xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            xml = xml.replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                    .replaceAll("<attr format=\"[^\"]*\"\\s+(name=\"android:)", "<attr $1");
        } else {
            // Outside values, each quoted "@id/ reference becomes "@+id/, so the id is declared
            // where it is used.
            xml = xml.replace("\"@id/", "\"@+id/");
        }
        return xml;
    }

    static void unjar(InputStream in, Path dir) throws IOException {
        ZipInputStream z = new ZipInputStream(in);
        for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
            String n = e.getName();
            // Manifests and module-info.class files are not copied, so no jar's manifest or module
            // descriptor ends up in the shared classes folder.
            if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.endsWith("module-info.class")) continue;
            Path dest = dir.resolve(n).normalize();
            // Normalising first and then checking the prefix keeps an entry such as ../x from
            // being written outside dir; such entries are skipped.
            if (!dest.startsWith(dir)) continue;
            Files.createDirectories(dest.getParent());
            // REPLACE_EXISTING lets a later jar or a re-run overwrite a class that is already
            // extracted.
            Files.copy(z, dest, StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
