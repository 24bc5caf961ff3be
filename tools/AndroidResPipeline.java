// The Android part of the Maven build, run by exec-maven-plugin in generate-sources (JDK only):
//  1. the build list: mirrors the files of src/main/java that build-list.txt names into target/build-src;
//  2. AAR classes: unzips each AAR's classes.jar and libs/*.jar into target/classes (test AARs: target/test-classes);
//  3. resources: rewrites the aapt2-only syntax of the app's and the libraries' res for Debian's aapt (aapt1),
//     builds a stub of the framework symbols newer than API 29, and links everything into the resource APK;
//  4. sources: the app's R, each library's R (from its R.txt, with the linked ids) and BuildConfig.
import java.io.*;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * Run once per Maven build through main, which calls the numbered steps in order; every step reads
 * its settings from the shared static opt map rather than from parameters.
 */
public class AndroidResPipeline {
    /**
     * Filled from the key=value arguments before any step runs. It is also hashed into the stamp,
     * so changing any option forces a full rerun.
     */
    static Map<String, String> opt = new HashMap<>();

    public static void main(String[] args) throws Exception {
        for (String a : args) {
            int i = a.indexOf('=');
            // Only the first '=' splits, so "package=a=b" gives key "package" and value "a=b"; an
            // argument with no '=' makes indexOf return -1, and substring(0, -1) throws.
            opt.put(a.substring(0, i), a.substring(i + 1));
        }
        Path base = Paths.get(opt.get("basedir"));
        // Runs before the stamp check, so target/build-src is mirrored again on every run, even
        // when the resources are up to date. The second list path swaps ".txt" for ".local.txt" in
        // the build list's name; list files that do not exist are skipped.
        mirrorBuildList(Paths.get(opt.get("sources")), Paths.get(opt.get("buildSrc")),
                Paths.get(opt.get("buildList")), Paths.get(opt.get("buildList").replace(".txt", ".local.txt")));

        Path work = Paths.get(opt.get("work"));
        Path aarsMain = Paths.get(opt.get("aars.main")), aarsTest = Paths.get(opt.get("aars.test"));
        Path appRes = base.resolve("src/main/res"), manifest = base.resolve("src/main/AndroidManifest.xml");
        Path assets = base.resolve("src/main/assets");
        Path rOut = Paths.get(opt.get("rOut"));
        // Covers the options and the path and bytes of every file under the AAR folders, res,
        // manifest, assets and tools, so editing this pipeline also forces a rerun.
        String stamp = stamp(aarsMain, aarsTest, appRes, manifest, assets, base.resolve("tools"));
        Path stampFile = work.resolve("stamp");
        Path apk = work.resolve("resources.ap_");
        // The inputs matching is not enough: the APK, the unpacked androidx classes and rOut must
        // all still exist, so deleting any of them (for example by a clean) forces a rerun.
        if (Files.exists(stampFile) && Files.readString(stampFile).equals(stamp) && Files.exists(apk)
                && Files.exists(Paths.get(opt.get("classes")).resolve("androidx")) && Files.exists(rOut)) {
            System.out.println("[android] resources up to date");
            return;
        }
        // Outputs of the last run are removed first, so resources or libraries dropped since then
        // do not linger in the link.
        deleteTree(work.resolve("res"));
        // frameworkStub returns an existing stub APK untouched, so deleting its folder here makes
        // every full run rebuild the stub.
        deleteTree(work.resolve("android-stub"));
        deleteTree(rOut);
        Files.createDirectories(work);

        // 2. AARs
        Map<String, Path> libs = new LinkedHashMap<>(); // key groupId.artifactId -> exploded dir
        // list sorts by file name and the LinkedHashMap keeps that order. Test AARs only add
        // classes to testClasses and never take part in linking.
        for (Path aar : list(aarsMain, ".aar")) libs.put(key(aar), explode(aar, work.resolve("aar"), Paths.get(opt.get("classes"))));
        for (Path aar : list(aarsTest, ".aar")) explode(aar, work.resolve("aar-test"), Paths.get(opt.get("testClasses")));

        // 3. resources
        List<Path> resDirs = new ArrayList<>();
        Path appOut = work.resolve("res/_app");
        // The app's folder is added before any library's, so its resources take precedence over
        // same-named library resources.
        if (Files.isDirectory(appRes)) { rewriteRes(appRes, appOut); resDirs.add(appOut); }
        for (String lib : topoOrder(libs.keySet(), aarsMain)) {
            Path res = libs.get(lib).resolve("res");
            // A library whose res holds no regular files is neither rewritten nor passed to aapt.
            if (!Files.isDirectory(res) || isEmptyTree(res)) continue;
            Path out = work.resolve("res/" + lib);
            rewriteRes(res, out);
            resDirs.add(out);
        }
        Path stub = frameworkStub(work.resolve("android-stub"));
        Path man = work.resolve("AndroidManifest.xml");
        // aapt1 needs the package attribute on <manifest>, so it is inserted when missing:
        // "<manifest xmlns:android=..." becomes "<manifest package="p" xmlns:android=...".
        String m = Files.readString(manifest).replace("${applicationId}", opt.get("package"));
        if (!Pattern.compile("<manifest[^>]*\\spackage=").matcher(m).find())
            m = m.replaceFirst("<manifest", "<manifest package=\"" + opt.get("package") + "\"");
        Files.writeString(man, m);
        Files.createDirectories(rOut);
        // -J writes the app's R.java under rOut, --output-text-symbols writes R.txt into work for
        // step 4, the stub is a second -I so the newer framework symbols resolve, and
        // --auto-add-overlay lets later -S folders add resources as well as override them.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", man.toString(), "-I", opt.get("framework"), "-I", stub.toString(),
                "-J", rOut.toString(), "-F", apk.toString(), "--output-text-symbols", work.toString(),
                "--min-sdk-version", opt.get("minSdk"), "--target-sdk-version", opt.get("targetSdk"),
                "--version-name", opt.get("versionName"), "--no-version-vectors"));
        // The -S order is the resDirs order: the app first, then the libraries in topoOrder.
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        // The app's assets and each library's, as the merged package holds them.
        Path allAssets = work.resolve("assets");
        // Assets are merged into one folder because the -A option is passed a single folder.
        deleteTree(allAssets);
        List<Path> assetDirs = new ArrayList<>(List.of(assets));
        for (Path lib : libs.values()) assetDirs.add(lib.resolve("assets"));
        for (Path dir : assetDirs) {
            if (!Files.isDirectory(dir)) continue;
            try (var files = Files.walk(dir)) {
                for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                    Path to = allAssets.resolve(dir.relativize(f).toString());
                    Files.createDirectories(to.getParent());
                    // The first copy of a relative path wins; the app's assets are listed first,
                    // so they shadow a library's file of the same name.
                    if (!Files.exists(to)) Files.copy(f, to);
                }
            }
        }
        // allAssets only exists if at least one file was copied, so -A is left out when there are
        // no assets at all.
        if (Files.isDirectory(allAssets)) { cmd.add("-A"); cmd.add(allAssets.toString()); }
        // The exact aapt command line is saved in work beside its outputs.
        Files.writeString(work.resolve("aapt-command.txt"), String.join(" ", cmd));
        run(cmd, true);

        // 4. R classes and BuildConfig
        Map<String, String> ids = readSymbols(work.resolve("R.txt"));
        for (Map.Entry<String, Path> e : libs.entrySet()) libraryR(e.getValue(), ids, rOut);
        buildConfig(rOut);
        // Written only after every step has finished; a run that stops earlier keeps the previous
        // stamp, which no longer matches changed inputs.
        Files.writeString(stampFile, stamp);
        System.out.println("[android] " + resDirs.size() + " res folders linked into " + apk);
    }

    // ---- 1. the build list ----
    // Lines are globs relative to src/main/java ("**" for everything); "!glob" leaves files out again; "#" comments.
    // An untracked build-list.local.txt beside it adds a developer's own lines while a group of files is on the way.
    static void mirrorBuildList(Path src, Path out, Path... lists) throws IOException {
        // An exclusion always beats an inclusion, and a file no inclusion matches is left out.
        List<PathMatcher> in = new ArrayList<>(), ex = new ArrayList<>();
        FileSystem fs = FileSystems.getDefault();
        List<String> lines = new ArrayList<>();
        for (Path list : lists) if (Files.exists(list)) lines.addAll(Files.readAllLines(list));
        for (String line : lines) {
            line = line.strip();
            if (line.isEmpty() || line.startsWith("#")) continue;
            int sp = line.indexOf(" #");
            if (sp > 0) line = line.substring(0, sp).strip();
            if (line.startsWith("!")) ex.add(fs.getPathMatcher("glob:" + line.substring(1)));
            else in.add(fs.getPathMatcher("glob:" + line));
        }
        // deleteTree removes the old links themselves, not the source files they point to.
        deleteTree(out);
        Files.createDirectories(out);
        int[] n = {0};
        try (Stream<Path> files = Files.walk(src)) {
            for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                Path rel = src.relativize(f);
                if (in.stream().noneMatch(p -> p.matches(rel)) || ex.stream().anyMatch(p -> p.matches(rel))) continue;
                Path link = out.resolve(rel.toString());
                Files.createDirectories(link.getParent());
                // A link to the absolute path, not a copy, so edits to src/main/java show up in
                // build-src without rerunning the mirror.
                Files.createSymbolicLink(link, f.toAbsolutePath());
                n[0]++;
            }
        }
        System.out.println("[android] build list: " + n[0] + " files of src/main/java");
    }

    // ---- 2. AARs ----
    static String key(Path aar) {
        String n = aar.getFileName().toString();
        // Drops the last four characters, ".aar": "androidx.core.core.aar" gives
        // "androidx.core.core", which is also used to find the matching .pom and to match pom
        // dependencies.
        return n.substring(0, n.length() - 4);
    }

    static Path explode(Path aar, Path root, Path classes) throws IOException {
        Path dir = root.resolve(key(aar));
        // Each AAR gets a fresh folder under root, so files removed from a newer AAR do not
        // linger.
        deleteTree(dir);
        unzip(aar, dir, name -> true);
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        jars.addAll(list(dir.resolve("libs"), ".jar"));
        for (Path jar : jars)
            unzip(jar, classes, name -> !name.startsWith("META-INF/") || name.endsWith(".kotlin_module")
                    || name.startsWith("META-INF/services/"));
        return dir;
    }

    static void unzip(Path zip, Path out, java.util.function.Predicate<String> keep) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory() || !keep.test(e.getName())) continue;
                Path p = out.resolve(e.getName()).normalize();
                // An entry whose normalized path lands outside out, such as "../x", is skipped.
                if (!p.startsWith(out)) continue;
                Files.createDirectories(p.getParent());
                // REPLACE_EXISTING because several jars write into the same classes folder and
                // reruns write over earlier output.
                Files.copy(in, p, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    // Each library before the libraries it depends on: in Debian's aapt the first -S wins.
    static List<String> topoOrder(Set<String> libs, Path aars) throws IOException {
        // Only dependencies whose groupId and artifactId are among the unpacked AARs become edges;
        // a library without a .pom has none.
        Map<String, List<String>> deps = new HashMap<>();
        Pattern dep = Pattern.compile("<dependency>\\s*<groupId>([^<]+)</groupId>\\s*<artifactId>([^<]+)</artifactId>");
        for (String lib : libs) {
            List<String> d = new ArrayList<>();
            Path pom = aars.resolve(lib + ".pom");
            if (Files.exists(pom)) {
                Matcher mm = dep.matcher(Files.readString(pom));
                while (mm.find()) {
                    String k = mm.group(1).strip() + "." + mm.group(2).strip();
                    if (libs.contains(k)) d.add(k);
                }
            }
            deps.put(lib, d);
        }
        List<String> post = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        // Visiting in sorted name order keeps the result stable from run to run.
        for (String lib : new TreeSet<>(libs)) visit(lib, deps, seen, post);
        // Post-order puts each dependency before its dependents, and reversing it puts dependents
        // first: if a depends on b, post is [b, a] and the result [a, b].
        Collections.reverse(post);
        return post;
    }

    static void visit(String lib, Map<String, List<String>> deps, Set<String> seen, List<String> post) {
        // The seen set stops a dependency cycle from recursing forever; the order inside a cycle
        // then depends on which library is visited first.
        if (!seen.add(lib)) return;
        for (String d : deps.getOrDefault(lib, List.of())) visit(d, deps, seen, post);
        post.add(lib);
    }

    // ---- 3. resources ----
    static void rewriteRes(Path in, Path out) throws Exception {
        deleteTree(out);
        Map<String, String> macros = new HashMap<>();
        Pattern macro = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>([^<]*)</macro>");
        List<Path> files;
        try (Stream<Path> s = Files.walk(in)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
        // First pass: macros from every values* folder are collected before any file is rewritten,
        // so a reference can precede its definition; a later duplicate name replaces an earlier
        // one.
        for (Path f : files)
            if (f.toString().endsWith(".xml") && f.getParent().getFileName().toString().startsWith("values")) {
                Matcher mm = macro.matcher(Files.readString(f));
                while (mm.find()) macros.put(mm.group(1), mm.group(2).strip());
            }
        for (Path f : files) {
            Path o = out.resolve(in.relativize(f).toString());
            Files.createDirectories(o.getParent());
            if (!f.toString().endsWith(".xml")) { Files.copy(f, o); continue; }
            String dir = f.getParent().getFileName().toString();
            String x = Files.readString(f);
            // The <macro> definitions themselves are removed from every XML file.
            x = macro.matcher(x).replaceAll("");
            for (Map.Entry<String, String> e : macros.entrySet())
                x = x.replace("@macro/" + e.getKey() + "<", e.getValue() + "<").replace("\"@macro/" + e.getKey() + "\"", "\"" + e.getValue() + "\"");
            if (dir.startsWith("values")) {
                x = dropAndroidAttrFormats(x);
                // Both <id name="a"/> and <id name="a"></id> become <item type="id" name="a"/>.
                x = x.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                x = x.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                // A percentage dimen is rewritten as a typed item: <dimen name="d">50%</dimen>
                // becomes <item name="d" type="dimen">50%</item>.
                x = x.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>([^<]*%)</dimen>", "<item name=\"$1\" type=\"dimen\">$2</item>");
            } else {
                // "@+id/" lets aapt create an id that this file only references.
                x = x.replace("\"@id/", "\"@+id/");
                // extractInline writes this file itself, so the plain write below is skipped.
                if (x.contains("aapt:attr")) { extractInline(x, f, o, dir); continue; }
            }
            Files.writeString(o, x);
        }
    }

    static String dropAndroidAttrFormats(String x) {
        Matcher mm = Pattern.compile("<attr\\s[^>]*name=\"android:[^\"]+\"[^>]*>").matcher(x);
        StringBuilder sb = new StringBuilder();
        while (mm.find()) mm.appendReplacement(sb, Matcher.quoteReplacement(mm.group().replaceAll("\\s+format=\"[^\"]*\"", "")));
        mm.appendTail(sb);
        return sb.toString();
    }

    // <aapt:attr name="android:x"><child/></aapt:attr>: the child goes to a file of its own, the parent names it.
    static void extractInline(String xml, Path src, Path out, String dir) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Document doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        String name = src.getFileName().toString().replace(".xml", "");
        // The resource type is the folder name before its first qualifier: "drawable-v24" gives
        // "drawable".
        String type = dir.contains("-") ? dir.substring(0, dir.indexOf('-')) : dir;
        String aaptNs = "http://schemas.android.com/aapt", androidNs = "http://schemas.android.com/apk/res/android";
        int n = 0;
        while (true) {
            // The node list is fetched again on each pass because the previous pass removed an
            // element.
            NodeList l = doc.getElementsByTagNameNS(aaptNs, "attr");
            Element innermost = null;
            for (int i = 0; i < l.getLength(); i++) {
                Element e = (Element) l.item(i);
                // Only an aapt:attr with no aapt:attr inside it is taken, so nested inline
                // resources are pulled out before the one around them; each pass removes one, so
                // the loop ends.
                if (e.getElementsByTagNameNS(aaptNs, "attr").getLength() == 0) { innermost = e; break; }
            }
            if (innermost == null) break;
            Element child = null;
            for (Node c = innermost.getFirstChild(); c != null; c = c.getNextSibling())
                if (c instanceof Element) { child = (Element) c; break; }
            Element parent = (Element) innermost.getParentNode();
            parent.removeChild(innermost);
            // An aapt:attr with no element child is just dropped, and the counter does not
            // advance.
            if (child == null) continue;
            // Names run per file: inside ic.xml they are ic__aapt_0, ic__aapt_1 and so on.
            String res = name + "__aapt_" + (n++);
            Document sub = f.newDocumentBuilder().newDocument();
            Element copy = (Element) sub.importNode(child, true);
            // The extracted child becomes the root of its own file, so it needs the android
            // namespace declared on itself.
            copy.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:android", androidNs);
            sub.appendChild(copy);
            // Written beside out, in the same qualified folder, so it shares that folder's
            // qualifiers.
            write(sub, out.resolveSibling(res + ".xml"));
            String attr = innermost.getAttribute("name");
            // The parent takes the attribute the aapt:attr named: name="android:fillColor" sets
            // android:fillColor="@drawable/ic__aapt_0" for a file ic.xml in drawable.
            parent.setAttributeNS(androidNs, "android:" + attr.substring(attr.indexOf(':') + 1), "@" + type + "/" + res);
        }
        write(doc, out);
    }

    static void write(Document d, Path p) throws Exception {
        var t = TransformerFactory.newInstance().newTransformer();
        // An identity transform serializes the DOM as UTF-8; the stream is closed by the try
        // block.
        t.setOutputProperty(OutputKeys.ENCODING, "utf-8");
        try (OutputStream o = Files.newOutputStream(p)) { t.transform(new DOMSource(d), new StreamResult(o)); }
    }

    // The public framework symbols newer than the API 29 framework-res, with their real ids.
    static Path frameworkStub(Path dir) throws Exception {
        Path apk = dir.resolve("android-stub.apk");
        if (Files.exists(apk)) return apk;
        deleteTree(dir);
        Set<String> known = new HashSet<>();
        // Collects the type/name pairs the API 29 framework already has: a dump line "spec
        // resource 0x… android:attr/foo:" adds "attr/foo". The exit code of this dump is not
        // checked.
        Matcher mm = Pattern.compile("spec resource 0x[0-9a-f]+ android:([a-z]+)/(\\S+):")
                .matcher(run(List.of("aapt", "dump", "resources", opt.get("framework")), false));
        while (mm.find()) known.add(mm.group(1) + "/" + mm.group(2));
        StringBuilder values = new StringBuilder("<resources>\n"), pub = new StringBuilder("<resources>\n");
        int count = 0;
        // The null parent makes android.R$… load from the androidAll jar rather than from this
        // tool's own class path.
        try (URLClassLoader cl = new URLClassLoader(new URL[]{Paths.get(opt.get("androidAll")).toUri().toURL()}, null)) {
            for (String type : List.of("attr", "id", "string", "dimen", "color", "array", "drawable", "bool", "integer", "fraction")) {
                Class<?> c = Class.forName("android.R$" + type, false, cl);
                Map<Integer, Integer> typeBytes = new HashMap<>();
                List<java.lang.reflect.Field> fields = new ArrayList<>();
                for (var fld : c.getFields()) {
                    if (fld.getType() != int.class) continue;
                    fields.add(fld);
                    // The type byte is bits 16 to 23 of the id: for 0x01020003 it is 0x02. Each
                    // class's most frequent type byte is taken as its type's.
                    typeBytes.merge((fld.getInt(null) >> 16) & 0xff, 1, Integer::sum);
                }
                int main = typeBytes.entrySet().stream().max(Map.Entry.comparingByValue()).map(Map.Entry::getKey).orElse(0);
                for (var fld : fields) {
                    int id = fld.getInt(null);
                    String nm = fld.getName();
                    // Fields with another type byte, and symbols the framework already defines,
                    // get no entry.
                    if (((id >> 16) & 0xff) != main || known.contains(type + "/" + nm)) continue;
                    // Each missing symbol gets a placeholder value of its type; the entry is there
                    // to carry the name and id.
                    values.append(switch (type) {
                        case "attr" -> "<attr name=\"" + nm + "\"/>";
                        case "id" -> "<item type=\"id\" name=\"" + nm + "\"/>";
                        case "string" -> "<string name=\"" + nm + "\">" + nm + "</string>";
                        case "dimen" -> "<dimen name=\"" + nm + "\">0dp</dimen>";
                        case "color" -> "<color name=\"" + nm + "\">#ff000000</color>";
                        case "array" -> "<array name=\"" + nm + "\"/>";
                        case "drawable" -> "<drawable name=\"" + nm + "\">#00000000</drawable>";
                        case "bool" -> "<bool name=\"" + nm + "\">false</bool>";
                        case "integer" -> "<integer name=\"" + nm + "\">0</integer>";
                        default -> "<item type=\"fraction\" name=\"" + nm + "\">0%</item>";
                    }).append('\n');
                    // public.xml pins each symbol to its id from android.R, padded to eight hex
                    // digits, so references compile to the framework's real ids.
                    pub.append(String.format("<public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, nm, id));
                    count++;
                }
            }
        }
        Path vals = dir.resolve("res/values");
        Files.createDirectories(vals);
        Files.writeString(vals.resolve("values.xml"), values.append("</resources>\n"));
        Files.writeString(vals.resolve("public.xml"), pub.append("</resources>\n"));
        Files.writeString(dir.resolve("AndroidManifest.xml"), "<manifest package=\"android\"/>\n");
        // -x asks aapt for extending (non-application) ids, which the "android" package and the
        // pinned ids need.
        run(List.of("aapt", "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", dir.resolve("res").toString(), "-F", apk.toString()), true);
        System.out.println("[android] framework stub: " + count + " symbols");
        return apk;
    }

    // ---- 4. R and BuildConfig ----
    static Map<String, String> readSymbols(Path rtxt) throws IOException {
        Map<String, String> ids = new HashMap<>();
        for (String line : Files.readAllLines(rtxt)) {
            // The limit of 4 keeps a styleable's "{ … }" list as one field: "int attr foo
            // 0x7f010000" gives key "attr foo" and value "int 0x7f010000"; lines with fewer fields
            // are skipped.
            String[] p = line.split(" ", 4);
            if (p.length == 4) ids.put(p[1] + " " + p[2], p[0] + " " + p[3]);
        }
        return ids;
    }

    static void libraryR(Path lib, Map<String, String> ids, Path rOut) throws IOException {
        Path rtxt = lib.resolve("R.txt"), man = lib.resolve("AndroidManifest.xml");
        // A library without R.txt or manifest, or with an empty R.txt, gets no R class.
        if (!Files.exists(rtxt) || !Files.exists(man) || Files.size(rtxt) == 0) return;
        Matcher pm = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(man));
        if (!pm.find()) return;
        String pkg = pm.group(1);
        // The app's own R was written by aapt through -J, so a library sharing its package is
        // skipped.
        if (pkg.equals(opt.get("package"))) return;
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String line : Files.readAllLines(rtxt)) {
            String[] p = line.split(" ", 4);
            if (p.length < 4) continue;
            // Only symbols the linked R.txt knows are written, with the linked id and Java type,
            // so styleables get int[] and a "{ … }" initializer.
            String v = ids.get(p[1] + " " + p[2]);
            if (v == null) continue;
            String[] tv = v.split(" ", 2);
            types.computeIfAbsent(p[1], k -> new StringBuilder())
                    .append("    public static ").append(tv[0].equals("int[]") ? "final int[] " : "final int ")
                    .append(p[2]).append(" = ").append(tv[1]).append(";\n");
        }
        // The TreeMap orders the inner classes by type name; the fields inside keep the library's
        // R.txt order.
        StringBuilder sb = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (var e : types.entrySet())
            sb.append("  public static final class ").append(e.getKey()).append(" {\n").append(e.getValue()).append("  }\n");
        Path out = rOut.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(out.getParent());
        Files.writeString(out, sb.append("}\n"));
    }

    static void buildConfig(Path rOut) throws IOException {
        String pkg = opt.get("package");
        Path out = rOut.resolve(pkg.replace('.', '/')).resolve("BuildConfig.java");
        Files.createDirectories(out.getParent());
        // Fixed release values; only the package and the version name come from the options.
        Files.writeString(out, "package " + pkg + ";\n\npublic final class BuildConfig {\n"
                + "  public static final boolean DEBUG = false;\n"
                + "  public static final String APPLICATION_ID = \"" + pkg + "\";\n"
                + "  public static final String BUILD_TYPE = \"release\";\n"
                + "  public static final String FLAVOR = \"\";\n"
                + "  public static final String VERSION_NAME = \"" + opt.get("versionName") + "\";\n"
                + "}\n");
    }

    // ---- helpers ----
    static String run(List<String> cmd, boolean check) throws IOException, InterruptedException {
        // stderr is merged into stdout, and all output is read before waitFor so the child cannot
        // stall on a full pipe.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        int rc = p.waitFor();
        if (check) {
            // Known aapt noise lines are dropped from what is printed; the full output is still
            // returned.
            String shown = out.lines().filter(l -> !l.contains("entry count inconsistent") && !l.contains("is beyond type entryCount")
                    && !l.contains("Package not found for resource")
                    && !l.contains("larger than entry count") && !l.startsWith("nothing matches overlay")).collect(Collectors.joining("\n"));
            if (!shown.isBlank()) System.out.println(shown);
            // Only checked runs fail on a nonzero exit; unchecked ones just return the output.
            if (rc != 0) throw new IllegalStateException("failed (" + rc + "): " + String.join(" ", cmd));
        }
        return out;
    }

    static List<Path> list(Path dir, String suffix) throws IOException {
        // A missing folder yields an empty list, and sorting keeps the order stable.
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(p -> p.toString().endsWith(suffix)).sorted().collect(Collectors.toList());
        }
    }

    static boolean isEmptyTree(Path dir) throws IOException {
        // True when the tree has only folders and no regular files.
        try (Stream<Path> s = Files.walk(dir)) { return s.noneMatch(Files::isRegularFile); }
    }

    static String stamp(Path... roots) throws IOException {
        CRC32 crc = new CRC32();
        // Options go in key order through the TreeMap, so argument order does not change the
        // stamp.
        crc.update(String.join(" ", new TreeMap<>(opt).toString()).getBytes(StandardCharsets.UTF_8));
        for (Path r : roots) {
            // Missing roots are skipped, so a folder appearing or disappearing only changes the
            // stamp through the files it holds.
            if (!Files.exists(r)) continue;
            try (Stream<Path> s = Files.walk(r)) {
                // Files are sorted and each one's path is hashed before its bytes, so a rename
                // changes the stamp even when the contents do not.
                for (Path p : s.filter(Files::isRegularFile).sorted().collect(Collectors.toList())) {
                    crc.update(p.toString().getBytes(StandardCharsets.UTF_8));
                    crc.update(Files.readAllBytes(p));
                }
            }
        }
        return Long.toHexString(crc.getValue());
    }

    static void deleteTree(Path dir) throws IOException {
        // NOFOLLOW_LINKS makes a dangling link count as existing, so it is deleted too.
        if (!Files.exists(dir, LinkOption.NOFOLLOW_LINKS)) return;
        // walkFileTree does not follow links, so links are deleted as links and their targets are
        // left alone.
        Files.walkFileTree(dir, new SimpleFileVisitor<>() {
            @Override public FileVisitResult visitFile(Path f, BasicFileAttributes a) throws IOException { Files.delete(f); return FileVisitResult.CONTINUE; }
            @Override public FileVisitResult postVisitDirectory(Path d, IOException e) throws IOException { Files.delete(d); return FileVisitResult.CONTINUE; }
        });
    }
}
