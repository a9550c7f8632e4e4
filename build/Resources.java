// Build step (run by pom.xml with the JDK's source launcher): opens the AARs and apklibs that
// Maven fetched, puts each AAR's classes.jar on the class path (the classes folder), and has
// Debian's aapt make R (the app's package, the packages that use a bare R, and each library's
// own) and the resource package that Robolectric reads.
// Arguments: libraries-folder unpack-folder classes-folder r-folder resource-package
//            manifest res-folder assets-folder framework-res.apk extra-packages
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class Resources {
    public static void main(String[] a) throws Exception {
        Path libs = Paths.get(a[0]), out = Paths.get(a[1]), classes = Paths.get(a[2]);
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", a[5], "-S", a[6], "-A", a[7], "-I", a[8], "-J", a[3], "-F", a[4]));
        Set<String> packages = new TreeSet<>(Arrays.asList(a[9].split(":")));
        File[] files = libs.toFile().listFiles();
        Arrays.sort(files);
        for (File f : files) {
            String name = f.getName().replaceAll("\\.(aar|apklib)$", "");
            Path dir = out.resolve(name);
            unzip(new FileInputStream(f), dir);
            Path jar = dir.resolve("classes.jar");
            if (Files.exists(jar)) unzip(new FileInputStream(jar.toFile()), classes);
            if (Files.isDirectory(dir.resolve("res")) && dir.resolve("res").toFile().list().length > 0) {
                cmd.add("-S");
                cmd.add(dir.resolve("res").toString());
                Matcher m = Pattern.compile("package=\"([^\"]+)\"")
                        .matcher(new String(Files.readAllBytes(dir.resolve("AndroidManifest.xml")), "UTF-8"));
                if (m.find()) packages.add(m.group(1));
            }
        }
        Files.createDirectories(Paths.get(a[3]));
        cmd.add("--extra-packages");
        cmd.add(String.join(":", packages));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        System.exit(p.waitFor());
    }

    static void unzip(InputStream in, Path dir) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(new BufferedInputStream(in))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                Path target = dir.resolve(e.getName()).normalize();
                if (!target.startsWith(dir)) continue;
                if (e.isDirectory()) { Files.createDirectories(target); continue; }
                Files.createDirectories(target.getParent());
                Files.copy(zip, target, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
