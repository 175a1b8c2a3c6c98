<!-- The server stand-in's placeholder page for the terms and conditions, served by stubs/server/Server.java. -->
<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>Terms and Conditions</title></head>
<body>
<h1>Terms and Conditions</h1>
<p>By using this service you agree to keep your login details secret and to use it only for lawful payments. Wallet balances earn no interest and cannot be withdrawn in cash.</p>
</body>
</html>
