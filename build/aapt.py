#!/usr/bin/env python3
"""Packages the manifest and res/ with aapt and makes the R classes.

Every resource name of the committed com/zalvebex/android/R.java keeps its id: a first aapt pass
tells which resources res/ defines, and the second pass gets a <public> id for each of them that
the committed R names. Names that it lacks get new ids from aapt.
Usage (from the project root): python3 build/aapt.py FRAMEWORK_RES_APK
"""
import os, re, shutil, subprocess, sys

framework = sys.argv[1]
target = "target"
manifest = "src/main/AndroidManifest.xml"
res_dirs = ["src/main/res", os.path.join(target, "vpi", "res")]
extra = "com.jalviren.androidcontextutils:com.uc56.android.courier.core:com.viewpagerindicator"
ENTRY = re.compile(r"public static (?:final )?int (\w+)\s*=\s*(0x[0-9a-fA-F]+);")
CLASS = re.compile(r"public static final class (\w+) \{")


def read_r(path):
    """(type, name) -> id of every plain int entry in an R.java (styleables left out)."""
    ids, kind = {}, None
    with open(path, encoding="utf-8") as f:
        for line in f:
            m = CLASS.search(line)
            if m:
                kind = m.group(1)
                continue
            m = ENTRY.search(line)
            if m and kind != "styleable":
                ids[(kind, m.group(1))] = m.group(2)
    return ids


def aapt(out_java, *more):
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest,
           "-I", framework, "-J", out_java]
    for d in more[0]:
        cmd += ["-S", d]
    cmd += list(more[1:])
    subprocess.run(cmd, check=True)


pass1 = os.path.join(target, "aapt-pass1")
shutil.rmtree(pass1, ignore_errors=True)
os.makedirs(pass1)
aapt(pass1, res_dirs, "-F", os.path.join(pass1, "pass1.ap_"))
dump = subprocess.run(["aapt", "dump", "resources", os.path.join(pass1, "pass1.ap_")],
                      check=True, capture_output=True, text=True).stdout
# R names have "_" where resource names have "." (styles): map each R name to the real one.
defined = {}
for kind, name in re.findall(r"spec resource 0x\w+ [\w.]+:(\w+)/(\S+):", dump):
    defined[(kind, name.replace(".", "_"))] = name
committed = read_r(os.path.join("src", "main", "java", "com", "zalvebex", "android", "R.java"))

public_dir = os.path.join(target, "res-public")
os.makedirs(os.path.join(public_dir, "values"), exist_ok=True)
with open(os.path.join(public_dir, "values", "public.xml"), "w", encoding="utf-8") as f:
    f.write("<resources>\n")
    # A name that the committed R lacks gets an id after the last one of its type there, so that
    # no id of the committed R is given to another name.
    public = {key: rid for key, rid in committed.items() if key in defined}
    last = {}
    for (kind, name), rid in committed.items():
        last[kind] = max(last.get(kind, 0), int(rid, 16))
    for kind, name in sorted(defined):
        if (kind, name) not in committed and kind in last:
            last[kind] += 1
            public[(kind, name)] = "0x%08x" % last[kind]
    for (kind, name), rid in sorted(public.items(), key=lambda e: e[1]):
        if kind == "id":  # ids made by "@+id/" in layouts are declared here too, for aapt's check
            f.write('  <item type="id" name="%s"/>\n' % name)
        f.write('  <public type="%s" name="%s" id="%s"/>\n' % (kind, defined[(kind, name)], rid))
    f.write("</resources>\n")

out = os.path.join(target, "generated-sources", "r")
shutil.rmtree(out, ignore_errors=True)
os.makedirs(out)
aapt(out, [public_dir] + res_dirs, "-F", os.path.join(target, "app.ap_"), "--extra-packages", extra)
