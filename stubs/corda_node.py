#!/usr/bin/env python3
"""Stand-in for the referral REST API of the Corda nodes that CordaReferralController calls.

No Corda network can be had here: this small server keeps one in-memory vault that every node
base path /api/{node}/referrals shares, as the parties of a Corda network hold the referral
states they share. Under a base path:
  GET                       all referrals (?status=S: those with status S)
  GET    /{id}              one referral, 404 when unknown
  POST   /{party}/          stores the posted referral, 201 Created
  PUT    /{id}/{party}      sets PENDING
  DELETE /{id}/{party}/     sets DECLINED
  PUT    /{id}/{dealSize}/{party}/   sets CLOSED and dealCriteria
Usage: python3 stubs/corda_node.py [port]   (default 10007)
"""
import json
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

vault = {}  # referralId -> referral


class Node(BaseHTTPRequestHandler):
    def answer(self, code, body=None):
        data = b"" if body is None else json.dumps(body).encode()
        self.send_response(code)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def route(self):
        """Answers the path below the node's base path, or None outside one."""
        url = urlsplit(self.path)
        parts = [p for p in url.path.split("/") if p]
        if len(parts) < 3 or parts[0] != "api" or parts[2] != "referrals":
            self.answer(404)
            return None
        return parts[3:], parse_qs(url.query)

    def change(self, referral_id, **fields):
        if referral_id not in vault:
            return self.answer(404)
        vault[referral_id].update(fields)
        self.answer(200)

    def do_GET(self):
        route = self.route()
        if route is None:
            return
        rest, query = route
        if not rest:
            status = query.get("status", [None])[0]
            return self.answer(200, [r for r in vault.values() if status is None or r.get("status") == status])
        if len(rest) == 1 and rest[0] in vault:
            return self.answer(200, vault[rest[0]])
        self.answer(404)

    def do_POST(self):
        route = self.route()
        if route is None:
            return
        if len(route[0]) != 1:
            return self.answer(404)
        referral = json.loads(self.rfile.read(int(self.headers.get("Content-Length", 0))))
        vault[referral["referralId"]] = referral
        self.answer(201)

    def do_PUT(self):
        route = self.route()
        if route is None:
            return
        rest = route[0]
        if len(rest) == 2:
            return self.change(rest[0], status="PENDING")
        if len(rest) == 3:
            return self.change(rest[0], status="CLOSED", dealCriteria=rest[1])
        self.answer(404)

    def do_DELETE(self):
        route = self.route()
        if route is None:
            return
        rest = route[0]
        if len(rest) == 2:
            return self.change(rest[0], status="DECLINED")
        self.answer(404)


if __name__ == "__main__":
    ThreadingHTTPServer(("localhost", int(sys.argv[1]) if len(sys.argv) > 1 else 10007), Node).serve_forever()
