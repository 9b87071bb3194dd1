#!/usr/bin/env python3
"""Stand-in for the REST API of a Hyperledger Fabric peer running the referral chaincode.

No Fabric network can be had here: this small server keeps the ledger in memory. POST /chaincode
takes the JSON-RPC 2.0 calls that ChaincodeInvocationFactory builds (method invoke or query);
each chaincode, picked by params.chaincodeID.name, has its own key-value state. A query runs only
the reading functions, an invoke only the writing ones, and a search with no match answers JSON null,
as a Go chaincode's empty slice does. Every invoke commits a block of one transaction; GET /chain and
GET /chain/blocks/{n} read the chain, whose genesis block has no transactions.
Usage: python3 stubs/fabric_peer.py [port]   (default 7050)
"""
import base64
import hashlib
import json
import sys
import time
import uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

NOT_FOUND = "Did not find entry for key "
states = {}  # chaincode name -> {key: referral}
blocks = []


def digest(value):
    return base64.b64encode(hashlib.sha256(json.dumps(value, sort_keys=True).encode()).digest()).decode()


def block_hash(block):
    return digest({k: v for k, v in block.items() if k != "nonHashData"})


def now():
    t = time.time()
    return {"seconds": int(t), "nanos": int(t % 1 * 1e9)}


def commit(transactions):
    block = {"transactions": transactions, "stateHash": digest(states)}
    if blocks:
        block["previousBlockHash"] = block_hash(blocks[-1])
    block["nonHashData"] = {"localLedgerCommitTimestamp": now(),
                            "transactionResults": [{"uuid": t["uuid"]} for t in transactions]}
    blocks.append(block)


def found(state, key, change):
    if key not in state:
        return NOT_FOUND + key
    change(state[key])
    return "OK"


def listed(referrals):
    return json.dumps(referrals or None)


def query(state, function, args):
    """Runs a reading referral chaincode function on one chaincode's state; answers the result message."""
    if function == "read":
        return json.dumps(state[args[0]]) if args[0] in state else NOT_FOUND + args[0]
    if function == "searchByStatus":
        return listed([r for r in state.values() if r.get("status") == args[0]])
    if function == "readAllReferrals":
        return listed(list(state.values()))
    raise ValueError("Received unknown function query: " + function)


def invoke(state, function, args):
    """Runs a writing referral chaincode function on one chaincode's state; answers the result message."""
    if function == "createReferral":
        state[args[0]] = json.loads(args[1])
        return "OK"
    if function == "updateReferralStatus":
        return found(state, args[0], lambda r: r.update(status=args[1]))
    if function == "closeReferredDeal":
        return found(state, args[0], lambda r: r.update(status="CLOSED", dealCriteria=args[1]))
    raise ValueError("Received unknown function invocation: " + function)


class Peer(BaseHTTPRequestHandler):
    def answer(self, code, body):
        data = json.dumps(body).encode()
        self.send_response(code)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        parts = [p for p in self.path.split("/") if p]
        if parts == ["chain"]:
            state = {"height": len(blocks), "currentBlockHash": block_hash(blocks[-1])}
            if "previousBlockHash" in blocks[-1]:
                state["previousBlockHash"] = blocks[-1]["previousBlockHash"]
            return self.answer(200, state)
        if len(parts) == 3 and parts[:2] == ["chain", "blocks"] and parts[2].isdigit() and int(parts[2]) < len(blocks):
            return self.answer(200, blocks[int(parts[2])])
        self.answer(404, {"Error": "Not found: " + self.path})

    def do_POST(self):
        if self.path != "/chaincode":
            return self.answer(404, {"Error": "Not found: " + self.path})
        call = json.loads(self.rfile.read(int(self.headers.get("Content-Length", 0))))
        params = call["params"]
        name, ctor = params["chaincodeID"]["name"], params["ctorMsg"]
        try:
            run = invoke if call["method"] == "invoke" else query
            message = run(states.setdefault(name, {}), ctor["function"], ctor.get("args") or [])
        except (ValueError, IndexError) as error:
            return self.answer(200, {"jsonrpc": "2.0", "error": {"code": -32602, "message": str(error)}, "id": call.get("id")})
        if call["method"] == "invoke":
            transaction_id = str(uuid.uuid4())
            commit([{"type": 2, "chaincodeID": base64.b64encode(name.encode()).decode(),
                     "payload": base64.b64encode(json.dumps(ctor).encode()).decode(),
                     "uuid": transaction_id, "timestamp": now()}])
        self.answer(200, {"jsonrpc": "2.0", "result": {"status": "OK", "message": message}, "id": call.get("id")})


if __name__ == "__main__":
    blocks.append({"stateHash": digest(states),
                   "nonHashData": {"localLedgerCommitTimestamp": now(), "transactionResults": []}})
    ThreadingHTTPServer(("localhost", int(sys.argv[1]) if len(sys.argv) > 1 else 7050), Peer).serve_forever()
