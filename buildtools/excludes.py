#!/usr/bin/env python3
"""Developer aid: finds the first-commit files that don't compile yet and writes them into pom.xml's exclude list.
Run from the checkout: python3 buildtools/excludes.py [--reset] [--pom=pom-x.xml] [-Dbuild.dir=...]  (it compiles until no error is left; only the 14 parts' files
are ever listed, stubs/ and generated sources must compile)."""
import re, subprocess, sys
POM = next((a.split("=",1)[1] for a in sys.argv if a.startswith("--pom=")), "pom.xml")
START, END = "<!--EXCLUDES-->", "          </excludes>"

def read():
    s = open(POM).read()
    a = s.index(START) + len(START)
    b = s.index(END)
    return s, a, b, set(re.findall(r"<exclude>([^<]+)</exclude>", s[a:b]))

def write(ex):
    s, a, b, _ = read()
    body = "".join(f"\n            <exclude>{e}</exclude>" for e in sorted(ex)) + "\n"
    open(POM, "w").write(s[:a] + body + s[b:])

def main():
    reset = "--reset" in sys.argv
    _, _, _, ex = read()
    if reset:
        ex = set()
    while True:
        write(ex)
        out = subprocess.run(["mvn", "-B", "-q", "-o", "-f", POM, "compile"] + [a for a in sys.argv[1:] if a.startswith("-D")], capture_output=True, text=True).stdout
        files = set(re.findall(r"\[ERROR\] (/\S+?\.java):", out))
        parts = {re.sub(r"^.*/\d{3}_[^/]+/src/main/java/", "", f) for f in files if re.search(r"/\d{3}_[^/]+/src/main/java/", f)}
        other = [f for f in files if not re.search(r"/\d{3}_[^/]+/src/main/java/", f)]
        if other:
            print("errors outside the parts:", *sorted(other)[:20], sep="\n  ")
            print(out[-3000:])
            return 1
        if not files and "BUILD FAILURE" not in out and "ERROR" not in out:
            print(f"compiles; {len(ex)} files excluded")
            return 0
        if not parts:
            print(out[-3000:]); return 1
        ex |= parts
        print(f"+{len(parts)} -> {len(ex)} excluded", flush=True)

if __name__ == "__main__":
    sys.exit(main())
