#!/usr/bin/env python3
"""generate-sources step: lays out the source set that kotlinc and javac compile, as symbolic links
in one folder: every file under src/main/java except those that build-excludes.txt names, and the
library stand-ins under stubs/ (every folder there but stubs/server, which is its own program).
Usage: sources.py BASEDIR OUT"""
import os, shutil, sys

base, out = sys.argv[1], sys.argv[2]
excluded = set()
for line in open(os.path.join(base, "build-excludes.txt"), encoding="utf-8"):
    path = line.split("#", 1)[0].strip()
    if path:
        excluded.add(path)
shutil.rmtree(out, ignore_errors=True)
roots = [os.path.join(base, "src/main/java")]
stubs = os.path.join(base, "stubs")
if os.path.isdir(stubs):
    roots += [os.path.join(stubs, d) for d in sorted(os.listdir(stubs))
              if d != "server" and os.path.isdir(os.path.join(stubs, d))]
count, seen = 0, set()
for root in roots:
    for d, _, files in os.walk(root):
        for f in files:
            if not f.endswith((".kt", ".java")):
                continue
            src = os.path.join(d, f)
            rel = os.path.relpath(src, root)
            if root.endswith("src/main/java") and rel in excluded:
                seen.add(rel)
                continue
            dst = os.path.join(out, rel)
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            os.symlink(src, dst)
            count += 1
stale = excluded - seen
if stale:
    sys.exit(f"sources.py: build-excludes.txt names files that don't exist: {sorted(stale)[:5]}")
print(f"sources.py: {count} source files, {len(excluded)} left out (build-excludes.txt)")
