<!-- The server stand-in's placeholder page for the refund and cancellation policy, served by stubs/server/Server.java. -->
<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>Refund and Cancellation</title></head>
<body>
<h1>Refund and Cancellation</h1>
<p>A successful recharge or transfer cannot be cancelled. A failed one is refunded to your wallet within 24 hours.</p>
</body>
</html>
