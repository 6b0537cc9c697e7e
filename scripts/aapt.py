#!/usr/bin/env python3
"""generate-sources step of the Maven build (run by exec-maven-plugin):

1. unpacks target/aar/{main,test}/*.aar (copied there by maven-dependency-plugin) and puts
   their classes.jar + libs/*.jar into target/classes or target/test-classes;
2. makes library and app resources digestible for Debian's aapt (v1, Android 10);
3. runs aapt once over app + library res/ -> target/aapt/resources.ap_ and R.txt;
4. writes R.java for the app package (all symbols) and for every library package (the
   symbols of the library's own R.txt, with the app's final IDs), as AGP does;
5. merges the library manifests into the app manifest (simplified) and writes
   com/android/tools/test_config.properties for Robolectric.
Inputs: src/main/AndroidManifest.xml, src/main/res, target/aar; Java 17 JDK (javap), aapt,
/usr/share/android-framework-res/framework-res.apk, the android-all jar (for new attr IDs).
"""
import argparse, glob, hashlib, os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
A = "http://schemas.android.com/apk/res/android"
TOOLS = "http://schemas.android.com/tools"
for p, u in (("android", A), ("app", "http://schemas.android.com/apk/res-auto"), ("tools", TOOLS),
             ("xliff", "urn:oasis:names:tc:xliff:document:1.2")):
    ET.register_namespace(p, u)

ap = argparse.ArgumentParser()
ap.add_argument("--package", required=True)
ap.add_argument("--target", required=True)
ap.add_argument("--basedir", default=os.getcwd())
ap.add_argument("--android-all", required=True, help="android-all jar: IDs of attrs newer than framework-res.apk")
args = ap.parse_args()
T, B, PKG = args.target, args.basedir, args.package
APP_RES, APP_MANIFEST = f"{B}/src/main/res", f"{B}/src/main/AndroidManifest.xml"
OUT = f"{T}/aapt"


def run(cmd, **kw):
    r = subprocess.run(cmd, capture_output=True, text=True, **kw)
    if r.returncode:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit(f"failed: {' '.join(cmd[:3])} ...")
    return r.stdout


# ---------------------------------------------------------------- up to date?
def inputs():
    files = sorted(glob.glob(f"{T}/aar/*/*.aar")) + [APP_MANIFEST, __file__, args.android_all]
    files += sorted(glob.glob(f"{APP_RES}/**/*", recursive=True))
    h = hashlib.sha1()
    for f in files:
        st = os.stat(f)
        h.update(f"{f}:{st.st_size}:{st.st_mtime_ns}\n".encode())
    return h.hexdigest()


stamp = f"{OUT}/stamp"
digest = inputs()
if os.path.exists(stamp) and open(stamp).read() == digest and os.path.isdir(f"{T}/classes/androidx"):
    print("aapt.py: up to date")
    sys.exit(0)
if not shutil.which("aapt") or not os.path.exists(FRAMEWORK):
    sys.exit("aapt.py: needs Debian's aapt and android-framework-res: apt-get install -y aapt android-framework-res")
shutil.rmtree(OUT, ignore_errors=True)
os.makedirs(OUT)
# inputs changed: start the class directories afresh (kotlinc/javac recompile everything anyway),
# so no class of an AAR version that left the build stays behind
for d in (f"{T}/classes", f"{T}/test-classes"):
    shutil.rmtree(d, ignore_errors=True)

# ---------------------------------------------------------------- 1. AARs
libs = []  # dicts: name, dir, scope, package
for scope, classes in (("main", f"{T}/classes"), ("test", f"{T}/test-classes")):
    os.makedirs(classes, exist_ok=True)
    for aar in sorted(glob.glob(f"{T}/aar/{scope}/*.aar")):
        name = os.path.basename(aar)[:-4]
        d = f"{OUT}/x/{name}"
        with zipfile.ZipFile(aar) as z:
            z.extractall(d)
        for jar in [f"{d}/classes.jar"] + sorted(glob.glob(f"{d}/libs/*.jar")):
            if os.path.exists(jar):
                # -n: never overwrite, so one AAR cannot clobber another's file silently
                run(["unzip", "-q", "-n", jar, "-x", "META-INF/MANIFEST.MF", "-d", classes])
        m = ET.parse(f"{d}/AndroidManifest.xml").getroot()
        libs.append(dict(name=name, dir=d, scope=scope, package=m.get("package")))

# ---------------------------------------------------------------- 2. resources for aapt v1
# 2a. framework resources newer than framework-res.apk (API 29) -- android:lStar,
#     @android:color/system_accent1_600, ...: a small extra 'android' package that declares them
#     with their real IDs (read from android.R$* in the android-all jar), given to aapt as the
#     FIRST -I (aapt v1 sizes a package group's types by its first package).
DEFS = {"attr": '<attr name="{}"/>', "color": '<color name="{}">#00000000</color>',
        "dimen": '<dimen name="{}">0dp</dimen>', "drawable": '<drawable name="{}">#00000000</drawable>',
        "id": '<item type="id" name="{}"/>', "integer": '<integer name="{}">0</integer>',
        "string": '<string name="{}">x</string>', "bool": '<bool name="{}">false</bool>'}
fw = re.findall(r"spec resource 0x01(\w\w)(\w{4}) android:(\w+/\w+)", run(["aapt", "dump", "resources", FRAMEWORK]))
known = {n for _, _, n in fw}
fw_count = {}
for t, e, _ in fw:
    fw_count[int(t, 16)] = max(fw_count.get(int(t, 16), 0), int(e, 16) + 1)
os.makedirs(f"{OUT}/android-extra/res/values")
extra = []
for t, d in DEFS.items():
    consts = run(["javap", "-constants", "-cp", args.android_all, f"android.R${t}"])
    ids = [(n, int(v) & 0xffffffff) for n, v in re.findall(r"int (\w+) = (-?\d+);", consts)]
    new = [(n, v) for n, v in ids if f"{t}/{n}" not in known]
    if new:
        # one padding entry past the framework's last one, so this type is never the smaller one
        pad = max([v & 0xffff for n, v in ids] + [fw_count.get((new[0][1] >> 16) & 0xff, 0)]) + 1
        new.append((f"zz_padding_{t}", (new[0][1] & 0xffff0000) | pad))
    for n, v in new:
        extra.append(d.format(n) + f'<public type="{t}" name="{n}" id="0x{v:08x}"/>')
with open(f"{OUT}/android-extra/res/values/public.xml", "w") as f:
    f.write("<resources>\n" + "\n".join(extra) + "\n</resources>\n")
with open(f"{OUT}/android-extra/AndroidManifest.xml", "w") as f:
    f.write('<manifest package="android"/>\n')
run(["aapt", "package", "-f", "-x", "-M", f"{OUT}/android-extra/AndroidManifest.xml",
     "-S", f"{OUT}/android-extra/res", "-F", f"{OUT}/android-extra.apk"])

# 2b. copy library res/ with textual fixes
MACRO = re.compile(r"<macro\s+name=\"([^\"]+)\"\s*>(.*?)</macro>\s*", re.S)
macros = {}
res_libs = [l for l in libs if os.path.isdir(f"{l['dir']}/res") and os.listdir(f"{l['dir']}/res")]
for l in res_libs:
    for f in glob.glob(f"{l['dir']}/res/values*/*.xml"):
        macros.update({n: v.strip() for n, v in MACRO.findall(open(f, encoding="utf-8").read())})


def unmacro(s):
    for _ in range(10):
        s2 = re.sub(r"@macro/(\w+)", lambda m: macros[m.group(1)], s)
        if s2 == s:
            return s
        s = s2
    return s


def fix_values(s):
    s = MACRO.sub("", s)                                          # aapt: no <macro> (API 31 aapt2)
    s = re.sub(r"<id\s+name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', s)   # no <id> tag
    s = re.sub(r"<id\s+name=\"([^\"]+)\"\s*>\s*</id>", r'<item type="id" name="\1"/>', s)
    # <attr name="android:x" format="..."/> in a styleable re-defines a framework attr for aapt v1
    s = re.sub(r"(<attr\b[^>]*?)\s+format=\"[^\"]*\"([^>]*?\bname=\"android:)", r"\1\2", s)
    s = re.sub(r"(<attr\b[^>]*?\bname=\"android:[^\"]*\"[^>]*?)\s+format=\"[^\"]*\"", r"\1", s)
    # aapt2 takes a fraction in <dimen> (material: m3_fab_corner_size 30%), aapt v1 only with format
    s = re.sub(r"<dimen\s+name=\"([^\"]+)\"\s*>\s*(-?[\d.]+%p?)\s*</dimen>",
               r'<item name="\1" type="dimen" format="fraction">\2</item>', s)
    return s


# which library wins a resource defined by two of them depends on the -S order (first wins):
# say so when it happens (ids excepted, they are all alike)
owners = {}
for l in res_libs:
    for f in glob.glob(f"{l['dir']}/res/*/*"):
        folder = f.split("/")[-2]
        if folder.startswith("values"):
            body = re.sub(r"<(style|declare-styleable)\b.*?</\1>", "", open(f, encoding="utf-8").read(), flags=re.S)
            keys = {(folder, t, n) for t, n in re.findall(r"<(\w[\w-]*)\b[^>]*?\bname=\"([^\"]+)\"", body)
                    if t not in ("attr", "item", "public", "eat-comment", "enum", "flag", "skip")}
        else:
            keys = {(folder, "file", os.path.basename(f).split(".")[0])}
        for k in keys:
            if owners.setdefault(k, l["name"]) != l["name"]:
                print(f"aapt.py: warning: {k} defined by {owners[k]} and {l['name']}")

res_dirs = []
for i, l in enumerate(res_libs):
    dst = f"{OUT}/res/{i:03d}-{l['name']}"
    shutil.copytree(f"{l['dir']}/res", dst)
    for f in glob.glob(f"{dst}/**/*.xml", recursive=True):
        s = open(f, encoding="utf-8").read()
        s2 = unmacro(s)
        if "/values" in f:
            s2 = fix_values(s2)
        else:  # aapt v1 does not know an id first referenced before its @+id in the same file
            s2 = s2.replace('="@id/', '="@+id/')
        if s2 != s:
            open(f, "w", encoding="utf-8").write(s2)
    res_dirs.append(dst)

# 2c. app res: navigation/ -> xml/ (aapt v1 has no 'navigation' type), data binding layouts
app = f"{OUT}/app-res"
navs = []
if os.path.isdir(APP_RES):
    shutil.copytree(APP_RES, app)
for d in glob.glob(f"{app}/navigation*"):
    xd = d.replace("/navigation", "/xml", 1)
    os.makedirs(xd, exist_ok=True)
    for f in os.listdir(d):
        if os.path.exists(f"{xd}/{f}"):
            sys.exit(f"navigation/{f} collides with xml/{f}")
        navs.append(f[:-4])
        shutil.move(f"{d}/{f}", f"{xd}/{f}")
    os.rmdir(d)
binding_layouts = []
for f in glob.glob(f"{app}/**/*.xml", recursive=True):
    s = open(f, encoding="utf-8").read()
    s2 = unmacro(s).replace("@navigation/", "@xml/")
    if "/values" in f:
        s2 = fix_values(s2)
    else:
        s2 = s2.replace('="@id/', '="@+id/')
    if "/layout" in f and re.search(r"<layout[\s>]", s2):
        # what the data binding compiler does to a <layout> file: drop <layout>/<data>,
        # tag the root 'layout/NAME_0' and each view with an expression or an <include> 'binding_N'
        root = ET.fromstring(s2.encode())
        view = [c for c in root if c.tag != "data"][0]
        name = os.path.basename(f)[:-4]
        n = 0
        for el in view.iter():
            exprs = [k for k, v in el.attrib.items() if v.startswith(("@{", "@={"))]
            for k in exprs:
                del el.attrib[k]
            if el is view:
                el.set(f"{{{A}}}tag", f"layout/{name}_0")
            elif exprs or any(c.tag == "include" for c in el):
                n += 1
                el.set(f"{{{A}}}tag", f"binding_{n}")
        s2 = '<?xml version="1.0" encoding="utf-8"?>\n' + ET.tostring(view, encoding="unicode")
        binding_layouts.append(name)
    if s2 != s:
        open(f, "w", encoding="utf-8").write(s2)

# ---------------------------------------------------------------- 2b. merged manifest (aapt packages it: Robolectric reads the manifest from the .ap_)
def merged_manifest():
    tree = ET.parse(APP_MANIFEST)
    root = tree.getroot()
    appl = root.find("application")
    by_name = {(c.tag, c.get(f"{{{A}}}name")): c for c in appl}
    have_perm = {c.get(f"{{{A}}}name") for c in root.findall("uses-permission")}
    for l in libs:
        s = open(f"{l['dir']}/AndroidManifest.xml", encoding="utf-8").read().replace("${applicationId}", PKG)
        lm = ET.fromstring(s.encode())
        for p in lm.findall("uses-permission"):
            if p.get(f"{{{A}}}name") not in have_perm:
                root.insert(0, p)
                have_perm.add(p.get(f"{{{A}}}name"))
        la = lm.find("application")
        for c in (la if la is not None else []):
            if c.get(f"{{{TOOLS}}}node") == "remove":
                continue
            n = c.get(f"{{{A}}}name", "")
            if n.startswith("."):
                n = l["package"] + n
                c.set(f"{{{A}}}name", n)
            k = (c.tag, n)
            if k in by_name:  # e.g. androidx.startup's InitializationProvider: merge meta-data
                have = {m.get(f"{{{A}}}name") for m in by_name[k]}
                for m in c:
                    if m.get(f"{{{A}}}name") not in have and m.get(f"{{{TOOLS}}}node") != "remove":
                        by_name[k].append(m)
            else:
                by_name[k] = c
                appl.append(c)
    tree.write(f"{OUT}/AndroidManifest.xml", encoding="utf-8", xml_declaration=True)


merged_manifest()

# ---------------------------------------------------------------- 3. aapt
os.makedirs(f"{OUT}/r-java")
cmd = ["aapt", "package", "-f", "--auto-add-overlay", "--no-version-vectors",
       "-M", f"{OUT}/AndroidManifest.xml", "-I", f"{OUT}/android-extra.apk", "-I", FRAMEWORK,
       "-F", f"{OUT}/resources.ap_", "-J", f"{OUT}/r-java", "--output-text-symbols", OUT,
       "--min-sdk-version", "23", "--target-sdk-version", "35"]
for d in ([app] if os.path.isdir(app) else []) + res_dirs:
    cmd += ["-S", d]
for l in libs:
    if os.path.isdir(f"{l['dir']}/assets"):
        cmd += ["-A", f"{l['dir']}/assets"]
r = subprocess.run(cmd, capture_output=True, text=True)
if r.returncode:
    sys.stderr.write(r.stdout + r.stderr)
    sys.exit("aapt failed")

# ---------------------------------------------------------------- 4. R.java
def parse_rtxt(path):
    out = {}  # (type, name) -> (javatype, value)
    for line in open(path):
        p = line.split(" ", 3)
        if len(p) == 4:
            out[(p[1], p[2])] = (p[0], p[3].strip())
    return out


symbols = parse_rtxt(f"{OUT}/R.txt")
for n in navs:  # R.navigation.* aliases the xml entries
    symbols[("navigation", n)] = symbols[("xml", n)]


def write_r(pkg, names, final):
    types = {}
    for (t, n) in sorted(names):
        if (t, n) in symbols:
            types.setdefault(t, []).append((n, *symbols[(t, n)]))
    d = f"{T}/generated-sources/r/{pkg.replace('.', '/')}"
    os.makedirs(d, exist_ok=True)
    mod = "public static final" if final else "public static"
    with open(f"{d}/R.java", "w") as f:
        f.write(f"package {pkg};\n\npublic final class R {{\n")
        for t, entries in types.items():
            f.write(f"  public static final class {t} {{\n")
            for n, jt, v in entries:
                f.write(f"    {mod} {jt.replace('[]', '')}{'[]' if '[]' in jt else ''} {n} = "
                        f"{'new int[]' if '[]' in jt else ''}{v};\n")
            f.write("  }\n")
        f.write("}\n")


shutil.rmtree(f"{T}/generated-sources/r", ignore_errors=True)
write_r(PKG, symbols.keys(), True)
lib_pkgs = {}
for l in libs:
    rt = f"{l['dir']}/R.txt"
    if l["package"] and l["package"] != PKG and os.path.exists(rt) and os.path.getsize(rt):
        lib_pkgs.setdefault(l["package"], set()).update(parse_rtxt(rt).keys())
for pkg, names in lib_pkgs.items():
    if os.path.exists(f"{B}/src/main/java/{pkg.replace('.', '/')}/R.java"):
        continue  # the project holds this library's R as source (numeric ids included): keep it
    missing = [k for k in names if k not in symbols]
    if missing:
        print(f"aapt.py: warning: {pkg}: {len(missing)} symbols of its R.txt not generated, e.g. {missing[:3]}")
    write_r(pkg, names, False)

# ---------------------------------------------------------------- 5. Robolectric config
os.makedirs(f"{T}/test-classes/com/android/tools", exist_ok=True)
with open(f"{T}/test-classes/com/android/tools/test_config.properties", "w") as f:
    f.write(f"android_merged_manifest={OUT}/AndroidManifest.xml\n"
            f"android_resource_apk={OUT}/resources.ap_\n"
            f"android_custom_package={PKG}\n")
open(stamp, "w").write(digest)
print(f"aapt.py: {len(libs)} AARs, {len(res_dirs)} with res/, R for {1 + len(lib_pkgs)} packages, "
      f"{len(binding_layouts)} data binding layouts, {len(navs)} navigation graphs")
