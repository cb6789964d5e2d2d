/*
 * Runs as one pass driven by main. Each AAR is unpacked once into target/aars/<name> and patched
 * there, then its jars are merged into target/classes on every run. Its res folder and its package
 * (taken only when R.txt is non-empty) are gathered into two collections that later become the
 * aapt command line. target/src is rebuilt from scratch before target/ksrc, because ksrc takes
 * only the Java files that src does not already hold. deleteTree clears each output folder before
 * it is refilled, so nothing stale from a previous run survives.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by exec-maven-plugin at generate-sources (JDK single-file mode).
 * 1. Unpacks each AAR listed in target/aars.txt: its classes.jar and libs/*.jar go into target/classes,
 *    its res/ is rewritten where Debian's aapt (aapt1) rejects aapt2-era forms.
 * 2. Copies src/main/java and stubs/android, less the excluded files, into target/src.
 * 3. Runs aapt over the app's res/ and every AAR's res/, writing R classes and target/resources.ap_.
 * Arguments: the project folder, then the excluded paths (relative to src/main/java; a path ending in / is a folder).
 */
public class Aar {
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]);
        Set<String> excludes = new HashSet<>();
        // Arguments after the first are split on whitespace, so one argument can carry several
        // paths; "a/B.java c/" yields the two entries "a/B.java" and "c/".
        for (int i = 1; i < args.length; i++)
            for (String s : args[i].trim().split("\\s+")) if (!s.isEmpty()) excludes.add(s);
        Path target = base.resolve("target");
        Path classes = target.resolve("classes");
        Files.createDirectories(classes);

        List<String> resDirs = new ArrayList<>();
        Set<String> packages = new LinkedHashSet<>();
        String list = Files.readString(target.resolve("aars.txt")).trim();
        for (String aar : list.isEmpty() ? new String[0] : list.split(File.pathSeparator)) {
            // The unpack folder is the AAR's file name with ".aar" removed, e.g. "lib-1.0.aar"
            // becomes target/aars/lib-1.0.
            Path out = target.resolve("aars").resolve(Paths.get(aar).getFileName().toString().replace(".aar", ""));
            // The .done marker is written only after unzip and patchRes both finish, so a run that
            // fails midway unpacks and patches that AAR again next time.
            if (!Files.exists(out.resolve(".done"))) {
                unzip(Paths.get(aar), out);
                patchRes(out);
                Files.writeString(out.resolve(".done"), "");
            }
            // This runs on every build, but unzipClasses never overwrites a file. An AAR earlier
            // in aars.txt therefore supplies any class that a later one also contains.
            for (Path jar : jars(out)) unzipClasses(jar, classes);
            if (Files.isDirectory(out.resolve("res"))) resDirs.add(out.resolve("res").toString());
            Path rtxt = out.resolve("R.txt");
            // Only AARs with a non-empty R.txt add their manifest package. aapt is asked to write
            // an R class for each of those packages.
            if (Files.exists(rtxt) && Files.size(rtxt) > 0) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(out.resolve("AndroidManifest.xml")));
                if (m.find()) packages.add(m.group(1));
            }
        }

        Path src = target.resolve("src");
        deleteTree(src);
        copySources(base.resolve("src/main/java"), src, excludes);
        Set<String> stubExcludes = new HashSet<>();
        // Stub exclusions are given with the prefix "stubs/android/", which is removed here;
        // "stubs/android/x/Y.java" becomes "x/Y.java", relative to the stubs folder.
        for (String e : excludes) if (e.startsWith("stubs/android/")) stubExcludes.add(e.substring("stubs/android/".length()));
        copySources(base.resolve("stubs/android"), src, stubExcludes);
        // kotlinc reads only the declarations of Java sources: it also gets the left-out Java files (but pieces
        // such as A.2.java and a Java twin of a built Kotlin class), so a Java file left out for an error in a
        // body does not take the Kotlin files that name it along. target/ksrc holds those extra files.
        Path ksrc = target.resolve("ksrc");
        deleteTree(ksrc);
        Set<String> kotlinBuilt = new HashSet<>();
        try (Stream<Path> s = Files.walk(src)) {
            // Stores each Kotlin path without its extension, e.g. "a/B.kt" becomes "a/B", so the
            // Java loop below can match "a/B.java" against it.
            s.filter(f -> f.toString().endsWith(".kt")).forEach(f -> kotlinBuilt.add(src.relativize(f).toString().replaceAll("\\.kt$", "")));
        }
        try (Stream<Path> s = Files.walk(base.resolve("src/main/java"))) {
            for (Path f : (Iterable<Path>) s.filter(x -> x.toString().endsWith(".java"))::iterator) {
                String rel = base.resolve("src/main/java").relativize(f).toString();
                Path t = ksrc.resolve(rel);
                // The pattern catches piece files such as "A.2.java". The last test skips every
                // file that copySources already placed in target/src.
                if (rel.matches(".*\\.\\d+\\.java") || kotlinBuilt.contains(rel.replaceAll("\\.java$", "")) || Files.exists(src.resolve(rel))) continue;
                Files.createDirectories(t.getParent());
                Files.copy(f, t);
            }
        }

        Path gen = target.resolve("generated-sources/aapt");
        deleteTree(gen);
        Files.createDirectories(gen);
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-S", base.resolve("src/main/res").toString()));
        // Each AAR res folder becomes its own -S after the app's res; --auto-add-overlay lets
        // those folders add resources the app's res lacks.
        for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
        cmd.addAll(List.of("-I", FRAMEWORK, "-J", gen.toString(), "-F", target.resolve("resources.ap_").toString()));
        // This one package name is dropped so it is never passed in --extra-packages.
        packages.remove("com.caltania.projectPCL");
        if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // inheritIO sends aapt's output to the build log, and any non-zero exit stops the build.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
    }

    static List<Path> jars(Path aar) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.exists(aar.resolve("classes.jar"))) jars.add(aar.resolve("classes.jar"));
        if (Files.isDirectory(aar.resolve("libs")))
            try (Stream<Path> s = Files.list(aar.resolve("libs"))) {
                s.filter(f -> f.toString().endsWith(".jar")).forEach(jars::add);
            }
        return jars;
    }

    static void unzip(Path zip, Path out) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path f = out.resolve(e.getName()).normalize();
                // Entries whose normalized path falls outside out are skipped, as are directory
                // entries, since folders are created from each file's parent.
                if (!f.startsWith(out) || e.isDirectory()) continue;
                Files.createDirectories(f.getParent());
                Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void unzipClasses(Path jar, Path classes) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String n = e.getName();
                // META-INF is skipped except for .kotlin_module files, which are kept for the
                // Kotlin compiler.
                if (e.isDirectory() || (n.startsWith("META-INF/") && !n.endsWith(".kotlin_module"))) continue;
                Path f = classes.resolve(n).normalize();
                // An existing file is left as it is, which keeps the first copy of a class found
                // across all jars.
                if (!f.startsWith(classes) || Files.exists(f)) continue;
                Files.createDirectories(f.getParent());
                Files.copy(in, f);
            }
        }
    }

    /** Rewrites the three aapt2-era forms that aapt1 rejects, keeping their meaning. */
    static void patchRes(Path aar) throws IOException {
        Path res = aar.resolve("res");
        if (!Files.isDirectory(res)) return;
        List<Path> values;
        try (Stream<Path> s = Files.walk(res)) {
            // The parent-folder test covers qualified folders too, such as values-v21.
            values = s.filter(f -> f.getParent().getFileName().toString().startsWith("values")
                    && f.toString().endsWith(".xml")).collect(Collectors.toList());
        }
        Set<String> declared = new HashSet<>();
        for (Path f : values) {
            String t = Files.readString(f);
            // For example, <id name="x"/> becomes <item type="id" name="x"/>. The last two
            // replacements drop format from an <attr> that names an android: attribute, whichever
            // of the two attributes comes first.
            String u = t.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                    .replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>")
                    .replaceAll("(<attr\\s+name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                    .replaceAll("<attr\\s+format=\"[^\"]*\"\\s+(name=\"android:[^\"]+\")", "<attr $1");
            if (!u.equals(t)) Files.writeString(f, u);
            // Accepts either attribute order, so both type-first and name-first forms are recorded
            // as declared ids.
            Matcher m = Pattern.compile("<item\\s+(?:type=\"id\"\\s+name=\"([^\"]+)\"|name=\"([^\"]+)\"\\s+type=\"id\")").matcher(u);
            while (m.find()) declared.add(m.group(1) != null ? m.group(1) : m.group(2));
        }
        Path rtxt = aar.resolve("R.txt");
        if (Files.exists(rtxt)) {
            StringBuilder ids = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
            for (String line : Files.readAllLines(rtxt)) {
                String[] w = line.split(" ");
                // An R.txt line such as "int id foo 0x7f0a0001" splits into words, with w[1]="id"
                // and w[2]="foo". An item is added only for ids not already declared.
                if (w.length >= 3 && w[1].equals("id") && !declared.contains(w[2])) ids.append("  <item type=\"id\" name=\"").append(w[2]).append("\"/>\n");
            }
            Files.createDirectories(res.resolve("values"));
            // The file is written whenever R.txt exists, even when it lists no ids, in which case
            // it holds an empty <resources> element.
            Files.writeString(res.resolve("values/zz_aapt1_ids.xml"), ids.append("</resources>\n"));
        }
    }

    static void copySources(Path from, Path to, Set<String> excludes) throws IOException {
        if (!Files.isDirectory(from)) return;
        try (Stream<Path> s = Files.walk(from)) {
            for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                // Separators become '/' so the path matches exclusion entries written with '/'.
                String rel = from.relativize(f).toString().replace(File.separatorChar, '/');
                if (excluded(rel, excludes)) continue;
                Path t = to.resolve(rel);
                Files.createDirectories(t.getParent());
                Files.copy(f, t);
            }
        }
    }

    static boolean excluded(String rel, Set<String> excludes) {
        if (excludes.contains(rel)) return true;
        // Tests every folder prefix. For "a/b/C.java" it checks "a/" and then "a/b/", so the entry
        // "a/" excludes the whole tree.
        for (int i = rel.indexOf('/'); i >= 0; i = rel.indexOf('/', i + 1))
            if (excludes.contains(rel.substring(0, i + 1))) return true;
        return false;
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order puts "a/b" before "a", so each file is deleted before the folder that
            // contains it.
            for (Path f : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(f);
        }
    }
}
