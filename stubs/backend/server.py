#!/usr/bin/env python3
"""Stand-in for the app's backend (ApiParams.ENDPOINT), which cannot be had here.

A small HTTP server on 127.0.0.1 that serves every route of data/web/*/*Api.kt with the shapes of
data/web/dto, from its own in-memory state loaded from seed.json. Usage:
    python3 stubs/backend/server.py [--port 8080] [--seed stubs/backend/seed.json]
Port 0 picks a free port. The first line printed is "listening on http://127.0.0.1:PORT/".
"""
import argparse
import copy
import email.parser
import email.policy
import json
import os
import secrets
import sys
import tempfile
import threading
import time
from datetime import datetime
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))


class Unauthorized(Exception):
    pass


class Failure(Exception):
    """Answered with the error envelope: status ERROR and this message."""


def date_str(ms):
    return datetime.fromtimestamp(ms / 1000).strftime("%d.%m.%Y %H:%M")


def digits(text):
    return "".join(c for c in text or "" if c.isdigit())


class Backend:
    def __init__(self, seed):
        self.s = copy.deepcopy(seed)
        self.lock = threading.Lock()
        self.uploads = tempfile.mkdtemp(prefix="brickcrm-files-")
        self.call_requests = []

    # ---- lookups
    def by_id(self, kind, id_):
        return next((x for x in self.s[kind] if x["id"] == id_), None)

    def next_id(self, kind):
        return max([x["id"] for x in self.s[kind]] + [0]) + 1

    def caller(self, q):
        token = q.get("token")
        user = next((u for u in self.s["users"] if token and u["token"] == token), None)
        if user is None:
            raise Unauthorized()
        return user

    def visible_leads(self, user):
        if user["role"]["code"] == "partner":
            return [l for l in self.s["leads"] if user["id"] in (l["partner"], l["author"])]
        return list(self.s["leads"])

    def lead_for(self, user, id_):
        lead = next((l for l in self.visible_leads(user) if l["id"] == id_), None)
        if lead is None:
            raise Failure("Лид не найден")
        return lead

    # ---- shapes of data/web/dto
    def dto_user(self, u):
        keys = ("id", "name", "surname", "email", "token", "imageUrl", "resizedImageUrl", "role", "post",
                "checkEmail", "emailSmtpSettings", "emailImapSettings", "emailFromName")
        return {k: u.get(k) for k in keys}

    def dto_member(self, user_id):
        u = self.by_id("users", user_id)
        return u and {"id": u["id"], "name": u["name"], "surname": u.get("surname")}

    def dto_contact(self, contact_id):
        c = self.by_id("contacts", contact_id)
        return c and {"id": c["id"], "name": c["name"], "surname": c.get("surname"),
                      "org": {"name": c["org"]} if c.get("org") else None}

    def dto_file(self, f):
        return {"id": f["id"], "filename": f["filename"], "friendlyFilename": f["friendlyFilename"]}

    def dto_short(self, l):
        return {"id": l["id"], "leadStatus": self.status(l), "createDatetime": l["created"],
                "createDatetimeStr": date_str(l["created"]), "lastModified": l.get("modified"),
                "lastModifiedStr": date_str(l["modified"]) if l.get("modified") else None,
                "contact": self.dto_contact(l["contact"]), "name": l.get("name")}

    def status(self, l):
        st = self.by_id("statuses", l["status"])
        return {"name": st["name"], "type": st["type"]}

    def dto_order(self, l):
        d = self.dto_short(l)
        d.update({"product": self.by_id("products", l["product"]), "sum": l.get("sum"),
                  "description": l.get("description"),
                  "leadFailure": {"name": l["failure"]} if l.get("failure") else None,
                  "author": self.dto_member(l["author"])})
        return d

    def dto_payment(self, p):
        return {"id": p["id"], "sum": p["sum"], "comment": p.get("comment"),
                "dateStr": datetime.fromtimestamp(p["date"] / 1000).strftime("%Y-%m-%d"),
                "dateRUStr": datetime.fromtimestamp(p["date"] / 1000).strftime("%d.%m.%Y"),
                "partner": self.dto_member(p["partner"]) if p.get("partner") else None, "utcdate": p["date"]}

    def dto_note(self, n):
        t = datetime.fromtimestamp(n["date"] / 1000)
        return {"id": n["id"], "datetime": {"second": t.second, "minute": t.minute, "hour": t.hour,
                                            "dayOfMonth": t.day, "monthValue": t.month, "year": t.year},
                "datetimeStr": date_str(n["date"]), "author": self.dto_member(n["author"]), "text": n["text"],
                "leadFileList": [self.dto_file(f) for f in n.get("files", [])]}

    def dto_feed_item(self, f):
        lead = self.by_id("leads", f["lead"]) if f.get("lead") else None
        return {"id": f["id"], "dateMills": f["date"], "type": f["type"], "typeStr": f["typeStr"],
                "text": f.get("text"), "statusTypeStr": f.get("statusTypeStr"),
                "needAttention": f["needAttention"], "needAttentionText": f.get("needAttentionText"),
                "noteFiles": [self.dto_file(x) for x in f.get("files", [])],
                "lead": lead and {"id": lead["id"], "contact": self.dto_contact(lead["contact"]),
                                  "name": lead.get("name")}}

    # ---- routes
    def handle(self, method, path, q, body, content_type):
        with self.lock:
            if path.startswith("files/"):
                return self.file(path[len("files/"):])
            route = getattr(self, method.lower() + "_" + self.route_name(path), None)
            if route is None:
                return 404, "text/plain", b"no such route"
            data = route(q, body, content_type, path)
            return 200, "application/json", json.dumps(
                {"data": data, "message": None, "status": "SUCCESS"}, ensure_ascii=False).encode()

    @staticmethod
    def route_name(path):
        parts = path.strip("/").split("/")
        if len(parts) == 4 and parts[:2] == ["rest", "lead"]:
            return "lead_" + parts[3].replace("-", "_")
        return "_".join(p.replace("-", "_").replace(".htm", "") for p in parts[1:])

    def file(self, rel):
        for root in (self.uploads, os.path.join(HERE, "files")):
            full = os.path.normpath(os.path.join(root, unquote(rel)))
            if full.startswith(root + os.sep) and os.path.isfile(full):
                with open(full, "rb") as f:
                    return 200, "application/octet-stream", f.read()
        return 404, "text/plain", b"file not found"

    def get_user(self, q, *_):
        if "email" in q:
            user = next((u for u in self.s["users"] if u["email"] == q["email"] and u["pass"] == q.get("pass")), None)
            if user is None:
                raise Failure("Неверный логин или пароль")
            return self.dto_user(user)
        return self.dto_user(self.caller(q))

    def post_user(self, q, body, *_):
        if "token" not in q:
            return self.get_user(q)
        user = self.caller(q)
        edit = json.loads(body)
        for key in ("name", "surname", "email", "checkEmail", "emailSmtpSettings", "emailImapSettings", "emailFromName"):
            user[key] = edit.get(key)
        if edit.get("emailPass"):
            user["emailPass"] = edit["emailPass"]
        return self.dto_user(user)

    def post_user_change_pass(self, q, *_):
        user = self.caller(q)
        if not q.get("new-pass"):
            raise Failure("Пароль не может быть пустым")
        user["pass"] = q["new-pass"]
        user["token"] = secrets.token_hex(16)
        return self.dto_user(user)

    def post_user_upload_photo(self, q, body, content_type, _):
        user = self.caller(q)
        msg = email.parser.BytesParser(policy=email.policy.HTTP).parsebytes(
            b"Content-Type: " + content_type.encode() + b"\r\n\r\n" + body)
        part = next((p for p in msg.iter_parts() if p.get_param("name", header="content-disposition") == "file"), None)
        if part is None:
            raise Failure("Файл не передан")
        name = "avatars/%d-%d-%s" % (user["id"], int(time.time() * 1000), os.path.basename(part.get_filename() or "photo"))
        os.makedirs(os.path.join(self.uploads, "avatars"), exist_ok=True)
        with open(os.path.join(self.uploads, name), "wb") as f:
            f.write(part.get_payload(decode=True))
        user["imageUrl"] = user["resizedImageUrl"] = name
        return self.dto_user(user)

    def post_forgotPassword(self, q, *_):
        if not any(u["email"] == q.get("email") for u in self.s["users"]):
            raise Failure("Пользователь с таким e-mail не найден")
        return None

    def post_call_request(self, q, *_):
        self.call_requests.append(self.caller(q)["id"])
        return None

    def get_activityFeed(self, q, *_):
        user = self.caller(q)
        return [self.dto_feed_item(f) for f in self.s["feed"] if f["user"] == user["id"]]

    def post_activityFeed(self, q, *_):
        user = self.caller(q)
        item = next((f for f in self.s["feed"] if f["user"] == user["id"] and str(f["id"]) == q.get("id")), None)
        if item is None:
            raise Failure("Уведомление не найдено")
        item["needAttention"] = False
        return None

    def get_balance(self, q, *_):
        user = self.caller(q)
        total = sum(p["sum"] for l in self.s["leads"] for p in l.get("partnerPayments", []) if p.get("partner") == user["id"])
        return {"currentBalance": total - user.get("withdrawn", 0), "allEarnings": total}

    def get_partnerStatistic(self, q, *_):
        types = [self.status(l)["type"] for l in self.visible_leads(self.caller(q))]
        return {"successCount": types.count(2), "failCount": types.count(0), "mediumCount": types.count(1)}

    def get_product(self, q, *_):
        self.caller(q)
        return self.s["products"]

    def get_partner(self, q, *_):
        self.caller(q)
        return [{"id": u["id"], "name": u["name"], "surname": u.get("surname")}
                for u in self.s["users"] if u["role"]["code"] == "partner"]

    def get_contact_source(self, q, *_):
        self.caller(q)
        return self.s["sources"]

    def get_contact_type(self, q, *_):
        self.caller(q)
        return self.s["contactTypes"]

    def get_contact(self, q, *_):
        self.caller(q)
        if "phone" in q:
            typed = digits(q["phone"])
            values = [c["phone"] for c in self.s["contacts"] if typed and c.get("phone") and typed in digits(c["phone"])]
        else:
            typed = q.get("email", "").lower()
            values = [c["email"] for c in self.s["contacts"] if typed and c.get("email") and typed in c["email"].lower()]
        # autocomplete answer: the matching value in name
        return [{"id": i + 1, "name": v, "surname": None, "org": None} for i, v in enumerate(values)]

    def get_tag(self, q, *_):
        self.caller(q)
        return [t for t in self.s["tags"] if q.get("substr", "").lower() in t["title"].lower()]

    def get_city(self, q, *_):
        return [c for c in self.s["cities"] if q.get("substr", "").lower() in c["name"].lower()]

    def get_org(self, q, *_):
        return [o for o in self.s["orgs"] if q.get("substr", "").lower() in o["name"].lower()]

    def post_lead(self, q, body, *_):
        user = self.caller(q)
        new = json.loads(body)
        if self.by_id("products", new["product"]["id"]) is None:
            raise Failure("Услуга не найдена")
        c = new["contactList"][0]
        contact = {"id": self.next_id("contacts"), "name": c["name"], "surname": c.get("surname"),
                   "phone": c.get("phone"), "email": c.get("email"),
                   "org": (c.get("org") or {}).get("name"), "city": (c.get("city") or {}).get("name"),
                   "male": c.get("male"), "birthday": c.get("birthdayStr"), "comment": c.get("comment"),
                   "skype": c.get("skype"), "other": c.get("dopContacts"),
                   "source": c["contactSource"]["id"], "types": [t["id"] for t in c.get("contactTypeList", [])]}
        self.s["contacts"].append(contact)
        partner = (new.get("partner") or {}).get("id") or (user["id"] if user["role"]["code"] == "partner" else None)
        lead = {"id": self.next_id("leads"), "name": new.get("name"), "product": new["product"]["id"],
                "sum": new.get("sum"), "description": new.get("description"), "status": new["leadStatus"]["id"],
                "created": int(time.time() * 1000), "modified": None, "contact": contact["id"],
                "author": user["id"], "partner": partner, "notes": [], "clientPayments": [], "partnerPayments": []}
        self.s["leads"].append(lead)
        return lead["id"]

    def get_lead(self, q, *_):
        user = self.caller(q)
        if "id" in q:
            return self.dto_order(self.lead_for(user, int(q["id"])))
        return [self.dto_short(l) for l in self.visible_leads(user)]

    def get_deal(self, q, *_):
        return [self.dto_short(l) for l in self.visible_leads(self.caller(q)) if self.status(l)["type"] != 1]

    def lead_from_path(self, q, path):
        return self.lead_for(self.caller(q), int(path.strip("/").split("/")[2]))

    def get_lead_note(self, q, _body, _ct, path):
        return [self.dto_note(n) for n in self.lead_from_path(q, path)["notes"]]

    def get_lead_deal_payment(self, q, _body, _ct, path):
        return [self.dto_payment(p) for p in self.lead_from_path(q, path)["clientPayments"]]

    def get_lead_deal_payment_to_a_partner(self, q, _body, _ct, path):
        return [self.dto_payment(p) for p in self.lead_from_path(q, path)["partnerPayments"]]


def make_handler(backend):
    class Handler(BaseHTTPRequestHandler):
        def answer(self, method):
            url = urlparse(self.path)
            q = {k: v[0] for k, v in parse_qs(url.query, keep_blank_values=True).items()}
            body = self.rfile.read(int(self.headers.get("Content-Length") or 0))
            if self.headers.get("Content-Type", "").startswith("application/x-www-form-urlencoded"):
                q.update({k: v[0] for k, v in parse_qs(body.decode(), keep_blank_values=True).items()})
            try:
                code, ctype, data = backend.handle(method, url.path.lstrip("/"), q, body,
                                                   self.headers.get("Content-Type", ""))
            except Unauthorized:
                code, ctype, data = 401, "application/json", b'{"data":null,"message":"Unauthorized","status":"ERROR"}'
            except Failure as e:
                code, ctype = 200, "application/json"
                data = json.dumps({"data": None, "message": str(e), "status": "ERROR"}, ensure_ascii=False).encode()
            self.send_response(code)
            self.send_header("Content-Type", ctype + ("; charset=utf-8" if ctype.endswith("json") else ""))
            self.send_header("Content-Length", str(len(data)))
            self.end_headers()
            self.wfile.write(data)

        def do_GET(self):
            self.answer("GET")

        def do_POST(self):
            self.answer("POST")

        def log_message(self, fmt, *args):
            sys.stderr.write("stub backend: " + fmt % args + "\n")

    return Handler


def main():
    p = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    p.add_argument("--port", type=int, default=int(os.environ.get("BRICKCRM_STUB_PORT", "8080")))
    p.add_argument("--seed", default=os.path.join(HERE, "seed.json"))
    args = p.parse_args()
    with open(args.seed, encoding="utf-8") as f:
        backend = Backend(json.load(f))
    server = ThreadingHTTPServer(("127.0.0.1", args.port), make_handler(backend))
    print("listening on http://127.0.0.1:%d/" % server.server_address[1], flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
