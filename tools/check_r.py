#!/usr/bin/env python3
"""The first commit's R.java files keep their ids, pinned through res/values/public.xml; aapt v1 numbers
attr and anim itself (attr must be type 0x01). This checks that each handwritten R.java holds the attr,
anim and styleable values aapt gave (target/R.txt) and prints the lines to mend when it doesn't;
with --fix it mends them in place.
usage: tools/check_r.py [--fix] target/R.txt src/main/java/<pkg>/R.java ..."""
import re, sys

fix = "--fix" in sys.argv
args = [a for a in sys.argv[1:] if a != "--fix"]
table = {}
for line in open(args[0]):
    kind, typ, name, value = line.rstrip("\n").split(" ", 3)
    table[(typ, name)] = value

bad = []
for path in args[1:]:
    typ = None
    lines = open(path).read().split("\n")
    for n, line in enumerate(lines, 1):
        m = re.search(r"class (\w+) \{", line)
        if m and m.group(1) != "R":
            typ = m.group(1)
            continue
        m = re.search(r"int(\[\])? (\w+) = (.*);", line)
        if not m or typ not in ("attr", "anim", "styleable"):
            continue
        name, value = m.group(2), m.group(3).strip()
        want = table.get((typ, name))
        if want is None:
            bad.append(f"{path}:{n}: {typ} {name} is not in the resource table")
        elif m.group(1):  # styleable array: R.attr.x names or literal ids
            got = [table.get(("attr", v.strip().split(".")[-1]), v.strip()) if "attr." in v else v.strip()
                   for v in value.strip("{} ").removeprefix("new int[]").strip("{} ").split(",")]
            if [int(x, 0) for x in got] != [int(x, 0) for x in want.strip("{} ").split(",")]:
                bad.append(f"{path}:{n}: styleable {name} must list {want}")
                if "attr." in value:  # keep the R.attr names, in the order aapt gave
                    names = {table[("attr", v.strip().split(".")[-1])]: v.strip() for v in re.findall(r"[\w.]*attr\.\w+", value)}
                    new = ", ".join(names[x.strip()] for x in want.strip("{} ").split(","))
                else:
                    new = ", ".join(x.strip() for x in want.strip("{} ").split(","))
                lines[n - 1] = line[:m.start(3)] + re.sub(r"\{.*\}", "{" + new + "}", value) + line[m.end(3):]
        elif int(value, 0) != int(want, 0):
            bad.append(f"{path}:{n}: {typ} {name} = {value}, aapt gave {want} ({int(want, 0)})")
            new = want if value.startswith("0x") else str(int(want, 0))
            lines[n - 1] = line[:m.start(3)] + new + line[m.end(3):]
    if fix:
        open(path, "w").write("\n".join(lines))
if bad and not fix:
    print("R.java out of step with the resource table:\n  " + "\n  ".join(bad))
    sys.exit(1)
